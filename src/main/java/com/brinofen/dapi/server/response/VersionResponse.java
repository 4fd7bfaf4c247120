/*
 * Returns the newest released version as one AndroidEntity holding its code, URL, name, notes and
 * a force flag. The version is an int, so a caller can compare it directly with the installed
 * version code: 12 > 11 shows a newer release. An absent value reads as 0, which never beats an
 * installed code of 1 or more.
 */
package com.brinofen.dapi.server.response;

/**
 * Answer of api/user/version: the newest Android version (version = version code).
 */
public class VersionResponse extends BaseResponse {

    private AndroidEntity data;

    public AndroidEntity getData() {
        return data;
    }

    public void setData(AndroidEntity data) {
        this.data = data;
    }

    /** a released version */
    public static class AndroidEntity {

        private int version;
        private String url;
        private String name;
        private String content;
        private String is_force;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }
    }
}
