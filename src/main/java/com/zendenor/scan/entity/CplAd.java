/*
 * Holds the CPL entry settings: a forbid flag, an entry page URL and a cover image, with plain
 * accessors.
 */
package com.zendenor.scan.entity;

public class CplAd {
    /**
     * Defaults to "1". By the flag's comment, this keeps the entry closed unless the data sets
     * "0".
     */
    public String is_forbid_cpl="1";//是否封禁cpl  1 关闭 0开启
    /**
     * A non-null default whose query carries double-underscore-wrapped tokens. getCpl_h5 returns
     * it as stored, so no substitution happens here.
     */
    public String cpl_h5="https://engine.tuibear.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID&uk_a1=__IMEI__&uk_a2=__IMEI2__&uk_a3=__MUID__&uk_b1=__IDFA__&uk_b2=__IDFA2__&uk_c1=__OAID__";//cpl 入口
    public String cpl_cover;

    public String getCpl_cover() {
        return cpl_cover;
    }

    public void setCpl_cover(String cpl_cover) {
        this.cpl_cover = cpl_cover;
    }

    public String getCpl_h5() {
        return cpl_h5;
    }

    public void setCpl_h5(String cpl_h5) {
        this.cpl_h5 = cpl_h5;
    }

    public String getIs_forbid_cpl() {
        return is_forbid_cpl;
    }

    public void setIs_forbid_cpl(String is_forbid_cpl) {
        this.is_forbid_cpl = is_forbid_cpl;
    }
}
