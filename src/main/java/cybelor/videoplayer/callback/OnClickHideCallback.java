/*
 * Item callbacks like the plain click set, with an album flag B added.
 */
package cybelor.videoplayer.callback;

public interface OnClickHideCallback<T, P, B, A>  {
    void onClickSelectHide(T items, P position, B isAlbum, A view);
    void onClickCallBack(T items, P position, B isAlbum, A view);
    void onClickMore(T items, P position, A view, B isAlbum);
}
