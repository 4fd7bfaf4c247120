/* Stands in for RongCloud's IM SDK (IMLib): what a customer-service chat is told about the user. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder province(String province) {
            info.province = province;
            return this;
        }

        public Builder city(String city) {
            info.city = city;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
