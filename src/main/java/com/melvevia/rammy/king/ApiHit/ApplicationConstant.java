/*
 * A single enum instance holds app-wide ad placement IDs, URLs and request codes. The URL fields
 * are concatenated once during initialization, in declaration order, so domain and https must be
 * declared before webUrl and the URLs built from it. The string fields are public and not final,
 * and reassigning domain later does not rebuild the URLs already derived from it.
 */
package com.melvevia.rammy.king.ApiHit;

public enum ApplicationConstant {
    INSTANCE;
    public final String FB_ADS_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public final String FB_ADS_REWARDED_VIDEO_ID = "YOUR_FB_REWARDED_VIDEO_PLACEMENT_ID";
    public final String FB_ADS_300_250_BANNER_ID = "YOUR_FB_300_250_BANNER_PLACEMENT_ID";
    public final String FB_ADS_NORMAL_BANNER_ID = "YOUR_FB_NORMAL_BANNER_PLACEMENT_ID";
    public String domain = "app.example";
    public String http = "http://";
    public String https = "https://";
    public String webUrl = https + domain + "/";
    public String genelogyUrl = https + domain + "/GenealogyReport.aspx?userid=";
    public String moneyTransgferLink = webUrl + "user/MoneyTransfer.aspx";
    public String baseUrl = https + domain + "/webservices/secureservice.asmx/";
    public String refferalUrl = webUrl + "signup.aspx?UserId=";
    public String TOPIC_BROADCAST = "TOPIC_BROADCAST";
    public int PICK_CONTACT = 1240;
    public String baseUrlAzora = "https://api.azora.in/";
}
