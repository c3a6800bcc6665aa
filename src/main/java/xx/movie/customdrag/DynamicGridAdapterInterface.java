/*
 * Declares what a reorderable grid adapter supplies: column count, per-position reorder permission
 * and item moves.
 */
package xx.movie.customdrag;

public interface DynamicGridAdapterInterface {
    int getColumnCount();

    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);


}
