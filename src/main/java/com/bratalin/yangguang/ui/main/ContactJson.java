/*
 * Plain bean holding a code string and a list of DataBean entries, each with a name and a phone
 * number in the mphone field. The private field names are the JSON keys, so renaming a field
 * changes the serialised form.
 */
package com.bratalin.yangguang.ui.main;

import java.util.List;

/**
 * Picked contacts as serialised with Gson: {"code":"1","data":[{"name":..,"mphone":..}]}.
 */
public class ContactJson {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created on its own without a ContactJson.
     */
    public static class DataBean {

        private String name;
        private String mphone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMphone() {
            return mphone;
        }

        public void setMphone(String mphone) {
            this.mphone = mphone;
        }
    }
}
