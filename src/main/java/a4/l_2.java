package a4;

public final class l_2 extends UnsupportedOperationException {
    public final Z3.c_2 e;

    public l_2(Z3.c_2 feature) {
        this.e = feature;
    }

    @Override
    public final String getMessage() {
        // String.valueOf turns a null feature into "Missing null" instead of throwing.
        return "Missing " + String.valueOf(this.e);
    }
}
