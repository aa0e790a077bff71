/*
 * Holds the insurance products on offer, nested as data and then datas, with code and msg from
 * Base. Each product is Serializable and carries a checked flag that can be changed in place
 * through setChecked.
 */
package com.garmeren.coonnet.bean;

import java.io.Serializable;
import java.util.List;

/** The insurance products: data.datas. */
public class ChoiceInsuranceBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Serializable, so a product can be written out whole, with its checked flag.
         */
        public static class DatasBean implements Serializable {
            private String insure_id;
            private String insurance_id;
            private String insurance_name;
            private String insurance_details;
            private String insurance_price;
            /**
             * The only field with a setter; false until setChecked is called.
             */
            private boolean checked;

            public String getInsure_id() {
                return insure_id;
            }

            public String getInsurance_id() {
                return insurance_id;
            }

            public String getInsurance_name() {
                return insurance_name;
            }

            public String getInsurance_details() {
                return insurance_details;
            }

            public String getInsurance_price() {
                return insurance_price;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
