/*
 * Pairs a thumbnail id with a filter id, both plain ints with getters and setters; nothing here
 * validates either value.
 */
package xx.movie.adapter;

public class Model {

    int thumbId;
    int FilterId;



    public Model(int thumbId, int filterId) {

        this.thumbId = thumbId;

        this.FilterId = filterId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }

    public int getFilterId() {
        return FilterId;
    }

    public void setFilterId(int filterId) {
        FilterId = filterId;
    }
}
