/*
 * Returns one page of shared files as FilesItem entries, each holding an id, a URL and a filename.
 */
package com.brinofen.dapi.server.response;

import java.util.List;

/**
 * Answer of api/share/index: one page of shared files.
 */
public class ResFilesList extends BaseResponse {

    private List<FilesItem> data;

    public List<FilesItem> getData() {
        return data;
    }

    public void setData(List<FilesItem> data) {
        this.data = data;
    }

    /** one file */
    public static class FilesItem {

        private String id;
        /**
         * file_url and filename are separate fields, so the name shown need not match the last
         * part of the URL's path.
         */
        private String file_url;
        private String filename;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
