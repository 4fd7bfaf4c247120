package com.brinofen.dapi.ui.widget.linkpreview;

public interface LinkPreviewCallback {

    /**
     * Runs before loading; onPos follows with the result.
     */
    void onPre();

    /**
     *
     * @param sourceContent sourceContent
     * @param isNull　判断网页的相关信息是否下载成功，比如图片文本，如果为ture信息没有成功下载获取
     */
    void onPos(SourceContent sourceContent, boolean isNull);

}
