/*
 * Holds one frame id, which Frameadapter decodes as a drawable resource id.
 */
package xx.movie.adapter;

public class FrameModel {

    int FrmId;


    public FrameModel(int frmId) {

        FrmId = frmId;
    }

    public int getFrmId() {
        return FrmId;
    }

    public void setFrmId(int frmId) {
        FrmId = frmId;
    }
}
