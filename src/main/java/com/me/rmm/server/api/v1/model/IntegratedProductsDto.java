/*
 * Holds one integrated product's display and connection data as a mutable bean, built either empty
 * or from a JSON row keyed by upper-case column names. The JSON constructor copies the plain
 * fields with org.json opt* readers, so absent keys become empty strings, zero or false rather
 * than null. It then splits on IS_CUSTOM_APP. Custom apps take host, port and protocol from the
 * parent product's ADSProductDetails row and prefix their URL with the parent's domain URL. Other
 * products build their domain URL and full URL from their own protocol, host, port, context and
 * home URI.
 */
package com.me.rmm.server.api.v1.model;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.me.rmm.ads.util.AdsCommonUtilExtn;
import com.me.rmm.util.DBUtil;
import com.me.rmm.util.RmmUtil;

import org.json.JSONObject;

/**
 * Every getter and setter is a plain field accessor; only the JSON constructor derives values.
 */
public class IntegratedProductsDto {
    private String productName;
    private Long productId;
    private Long customProductId;
    private String productDisplayName;
    private String componentName;
    private String tagName;
    private Boolean isRemotelyHosted;
    private Boolean isCustomApp;
    private Boolean isIntegrated;
    private Boolean isEnabled;
    private Boolean isVisible;
    private Boolean isPrimaryProduct;
    private String iconDisplayName;
    private String iconStyle;
    /**
     * Boxed; holds optInt's value (0 when PORT is absent) or, for custom apps, the value cast from
     * the ADSProductDetails column.
     */
    private Integer port;
    private String host;
    private String protocol;
    /**
     * Full link: for custom apps the domain URL joined with the raw URL, otherwise a URL built
     * with context and home path; pathUrl keeps the path part alone.
     */
    private String url;
    private String domainUrl;
    private Long priority;
    /**
     * Set only for custom apps; stays null otherwise.
     */
    private String onClickOptionForCustomProduct;
    private String pathUrl;
    /**
     * Set only for non-custom products, from CONTEXT; null for custom apps.
     */
    private String context;

    /**
     * Leaves every field null, unlike the JSON constructor, which never leaves the opt*-read
     * fields null.
     */
    public IntegratedProductsDto() {}

    public IntegratedProductsDto(JSONObject jsonObject) throws Exception
    {
        this.productName = jsonObject.optString("PRODUCT_NAME");
        // optLong yields 0, not null, when PRODUCT_ID is missing, and for non-custom products that
        // 0 is later passed to RmmUtil.getHomeURI.
        this.productId = jsonObject.optLong("PRODUCT_ID");
        this.productDisplayName = jsonObject.optString("DISPLAY_NAME");
        this.componentName = jsonObject.optString("COMPONENT_NAME");
        this.tagName = jsonObject.optString("TAG_NAME");
        this.isRemotelyHosted = jsonObject.optBoolean("IS_REMOTELY_HOSTED");
        this.isCustomApp = jsonObject.optBoolean("IS_CUSTOM_APP");
        this.isIntegrated = jsonObject.optBoolean("IS_INTEGRATED");
        this.isEnabled = jsonObject.optBoolean("IS_ENABLED");
        this.isVisible = jsonObject.optBoolean("IS_VISIBLE");
        this.isPrimaryProduct = jsonObject.optBoolean("IS_PRIMARY_PRODUCT");
        this.iconDisplayName = jsonObject.optString("ICON_DISPLAY_NAME");
        this.iconStyle = jsonObject.optString("ICON_STYLE");
        this.port = jsonObject.optInt("PORT");
        this.host = jsonObject.optString("HOST");
        this.protocol = jsonObject.optString("PROTOCOL");
        // Priority is read from the PRIORITY_ID key.
        this.priority = jsonObject.optLong("PRIORITY_ID");
        String url = jsonObject.optString("URL");
        // isCustomApp comes from optBoolean, so it is never null here and unboxing cannot fail; a
        // row without the flag takes the non-custom branch.
        if(this.isCustomApp) {
            // Custom apps use their product name as tag name, replacing the TAG_NAME value read
            // above.
            this.tagName = this.productName;
            this.customProductId = jsonObject.optLong("CUSTOM_PRODUCT_ID");
            // Unlike the opt* reads, getString throws JSONException when ON_CLICK_ACTION is
            // absent, so a custom-app row without that key fails the whole construction.
            this.onClickOptionForCustomProduct = jsonObject.getString("ON_CLICK_ACTION");
            this.domainUrl = AdsCommonUtilExtn.getProductURLWithoutContext(AdsCommonUtilExtn.getParentProductId());
            // The JSON PORT, HOST and PROTOCOL are replaced by the parent product's values from
            // ADSProductDetails, using one query per column, each keyed by getParentProductId.
            this.port = (Integer) DBUtil.getColumnValue("ADSProductDetails", "PORT",
                    new Criteria(new Column("ADSProductDetails", "PRODUCT_ID"), AdsCommonUtilExtn.getParentProductId(), 0));
            this.host = (String) DBUtil.getColumnValue("ADSProductDetails", "HOST",
                    new Criteria(new Column("ADSProductDetails", "PRODUCT_ID"), AdsCommonUtilExtn.getParentProductId(), 0));
            this.protocol = (String) DBUtil.getColumnValue("ADSProductDetails", "PROTOCOL",
                    new Criteria(new Column("ADSProductDetails", "PRODUCT_ID"), AdsCommonUtilExtn.getParentProductId(), 0));
            // pathUrl keeps the raw URL. The branch below inserts exactly one slash when that URL
            // has no leading slash, so with domain D both "reports" and "/reports" give D/reports,
            // and a missing URL gives D/.
            this.pathUrl = url;
            if(url.startsWith("/")) {
                this.url = this.domainUrl + url;
            } else {
                this.url = this.domainUrl + "/" + url;
            }
        } else {
            // Non-custom products keep the JSON connection fields; domainUrl leaves out context
            // and path, while url includes both.
            this.context = jsonObject.optString("CONTEXT");
            this.pathUrl = RmmUtil.getHomeURI(this.productId);
            this.domainUrl = AdsCommonUtilExtn.constructURL(this.protocol, this.host, this.port);
            this.url = AdsCommonUtilExtn.constructURL(this.protocol, this.host, this.port, this.context, this.pathUrl);
        }
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getCustomProductId() {
        return customProductId;
    }

    public void setCustomProductId(Long customProductId) {
        this.customProductId = customProductId;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * These Boolean getters drop the is prefix, so under JavaBeans naming the properties are
     * remotelyHosted, customApp, integrated, enabled, visible and primaryProduct.
     */
    public Boolean getRemotelyHosted() {
        return isRemotelyHosted;
    }

    public void setRemotelyHosted(Boolean remotelyHosted) {
        isRemotelyHosted = remotelyHosted;
    }

    public Boolean getCustomApp() {
        return isCustomApp;
    }

    public void setCustomApp(Boolean customApp) {
        isCustomApp = customApp;
    }

    public Boolean getIntegrated() {
        return isIntegrated;
    }

    public void setIntegrated(Boolean integrated) {
        isIntegrated = integrated;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }

    public Boolean getPrimaryProduct() {
        return isPrimaryProduct;
    }

    public void setPrimaryProduct(Boolean primaryProduct) {
        isPrimaryProduct = primaryProduct;
    }

    public String getIconDisplayName() {
        return iconDisplayName;
    }

    public void setIconDisplayName(String iconDisplayName) {
        this.iconDisplayName = iconDisplayName;
    }

    public String getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(String iconStyle) {
        this.iconStyle = iconStyle;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getPriority() {
        return priority;
    }

    public void setPriority(Long priority) {
        this.priority = priority;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getOnClickOptionForCustomProduct() {
        return onClickOptionForCustomProduct;
    }

    public void setOnClickOptionForCustomProduct(String onClickOptionForCustomProduct) {
        this.onClickOptionForCustomProduct = onClickOptionForCustomProduct;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
