/*
 * Resume state for IndoorViewModel.loadIndoorPositioningDefinition, holding its saved locals, the
 * resume label and the last result.
 */
package app.survey;

public final class LoadDataContinuation extends p6.c_2 {
    public Object parent;
    public int label;
    public final IndoorViewModel outer;
    public Object first;
    public Object result;

    public LoadDataContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resume; the method is then re-entered with this object as
        // its continuation.
        label |= Integer.MIN_VALUE;
        return outer.loadIndoorPositioningDefinition(null, this);
    }
}
