package cybelor.videoplayer.callback;

/**
 * Note that onClickMore takes A before B, the reverse of the other methods.
 */
public interface OnClickHideCallback<T, P, B, A>  {
    void onClickSelectHide(T arg, P arg1, B arg2, A arg3);
    void onClickCallBack(T arg, P arg1, B arg2, A arg3);
    void onClickMore(T arg, P arg1, A arg2, B arg3);
}
