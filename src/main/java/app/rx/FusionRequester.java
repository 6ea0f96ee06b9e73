package app.rx;

public interface FusionRequester<T> extends FusableSource<T> {
    int requestFusion (int mode);
}
