/*
 * Declares the Retrofit contract for the app's backend: each method maps to one HTTP GET whose
 * path is in @GET and whose arguments become URL query parameters named by @Query. The Retrofit
 * instance that creates this interface supplies the base URL and the converters that turn each
 * response body into the declared type. Invoking a method only builds a Call, and nothing is sent
 * until execute() or enqueue() runs on it. Most calls carry the user's id and password as query
 * parameters, but the key names differ between endpoints (_UPassword, UPassword, Password), so
 * each signature must be kept exactly as written.
 */
package com.melvevia.rammy.king.ApiHit;

import com.google.gson.JsonObject;
import com.melvevia.rammy.king.Api.Response.AccountLedgerResponse;
import com.melvevia.rammy.king.Api.Response.AccountLedgerWiseResponse;
import com.melvevia.rammy.king.Api.Response.BanksListResponse;
import com.melvevia.rammy.king.Api.Response.BasicResponse;
import com.melvevia.rammy.king.Api.Response.BinaryStatusResponse;
import com.melvevia.rammy.king.Api.Response.CalculateRechargeAmountResponse;
import com.melvevia.rammy.king.Api.Response.CartAddResponse;
import com.melvevia.rammy.king.Api.Response.CartDetailResponse;
import com.melvevia.rammy.king.Api.Response.CashbackSummaryResponse;
import com.melvevia.rammy.king.Api.Response.CompanyBankListResponse;
import com.melvevia.rammy.king.Api.Response.CountryListResponse;
import com.melvevia.rammy.king.Api.Response.DashboardPopupResponse;
import com.melvevia.rammy.king.Api.Response.DownlineReportResponse;
import com.melvevia.rammy.king.Api.Response.DownlineSponserEPinResponse;
import com.melvevia.rammy.king.Api.Response.DownlineSummaryResponse;
import com.melvevia.rammy.king.Api.Response.EPinLedgerResponse;
import com.melvevia.rammy.king.Api.Response.EPinListResponse;
import com.melvevia.rammy.king.Api.Response.EPinRequestReportResponse;
import com.melvevia.rammy.king.Api.Response.ExtraTaskAllListResponse;
import com.melvevia.rammy.king.Api.Response.ExtraTaskResponse;
import com.melvevia.rammy.king.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.rammy.king.Api.Response.GetUserBidDetailResponse;
import com.melvevia.rammy.king.Api.Response.LoginResponse;
import com.melvevia.rammy.king.Api.Response.NewsResponse;
import com.melvevia.rammy.king.Api.Response.NotificationListResponse;
import com.melvevia.rammy.king.Api.Response.PaymentModeListResponse;
import com.melvevia.rammy.king.Api.Response.PincodeResponse;
import com.melvevia.rammy.king.Api.Response.PlaceOrderRazorResponse;
import com.melvevia.rammy.king.Api.Response.PlaceOrderResponse;
import com.melvevia.rammy.king.Api.Response.PlanListResponse;
import com.melvevia.rammy.king.Api.Response.ProductDetailResponse;
import com.melvevia.rammy.king.Api.Response.ProductListResponse;
import com.melvevia.rammy.king.Api.Response.RechargeRespone;
import com.melvevia.rammy.king.Api.Response.RewardDetailResponse;
import com.melvevia.rammy.king.Api.Response.SameMobileUserResponse;
import com.melvevia.rammy.king.Api.Response.ShoppingBalanceResponse;
import com.melvevia.rammy.king.Api.Response.ShoppingCategoryResponse;
import com.melvevia.rammy.king.Api.Response.SliderImageResponse;
import com.melvevia.rammy.king.Api.Response.SponserReportResponse;
import com.melvevia.rammy.king.Api.Response.TodayUserBidDetailResponse;
import com.melvevia.rammy.king.Api.Response.UplineNameResponse;
import com.melvevia.rammy.king.Api.Response.UserBalanceResponse;
import com.melvevia.rammy.king.Api.Response.UserDetailResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.CircleResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthInfoResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.DthPlanResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.FetchBillResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.OperatorListResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.ROfferResponse;
import com.melvevia.rammy.king.Recharge.ApiUtil.RechargeReportResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit.create generates the implementation; there are no fields, so each method is a request
 * template, and each Call it returns can be executed only once, with clone() needed to send it
 * again.
 */
public interface EndPointInterface {



    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL and drop
     * any base path, while every other path here is relative and appended to it; a converter able
     * to produce String must be registered, and no credentials are sent.
     */
    @GET("/Api/MobileApi/GetIpAddress")
    Call<String> getIpAddress();

    //Login Api
    @GET("Login")
    Call<LoginResponse> LoginApi(@Query("_UserId") String username, @Query("_UPassword") String password, @Query("_DeviceId") String deviceId, @Query("TopicName") String topicname);

    //Get User Detail Api
    @GET("GetUserDetail")
    Call<UserDetailResponse> GetUserDetail(@Query("_UserId") String username, @Query("_UPassword") String password);


    //Update User Detail Api
    @GET("UpdateUserDetail")
    Call<BasicResponse> UpdateUserDetail(@Query("_UserId") String username,
                                         @Query("_UPassword") String password,
                                         @Query("username") String name,
                                         @Query("mobile") String mobile,
                                         @Query("email") String email,
                                         @Query("gender") String gender,
                                         @Query("address") String address,
                                         @Query("city") String city,
                                         @Query("state") String state,
                                         @Query("countryid") String countryId,
                                         @Query("areaname") String areaname,
                                         @Query("pincode") String pincode,
                                         @Query("mentionby") String mentionby,
                                         @Query("nomineename") String nomineename,
                                         @Query("nomineerelation") String nomineerelation);


    //Update Bank Detail Api
    @GET("UpdateUserBankDetail")
    Call<BasicResponse> UpdateUserBankDetail(@Query("_UserId") String username,
                                             @Query("_UPassword") String password,
                                             @Query("accountholdername") String accountholdername,
                                             @Query("accountno") String accountno,
                                             @Query("ifsccode") String ifsccode,
                                             @Query("bankname") int bankname,
                                             @Query("branchname") String branchname);


    /**
     * The new password goes under _Newpassword with an underscore, whereas
     * ChangeTransactionPassword uses Newpassword; Retrofit sends keys literally, so the two differ
     * on the wire.
     */
    @GET("ChangePassword")
    Call<BasicResponse> ChangePassword(@Query("_UserId") String username,
                                       @Query("_UPassword") String password,
                                       @Query("_Newpassword") String Newpassword);

    // Slider Image
    @GET("getSLiderImage")
    Call<SliderImageResponse> GetSliderImage(@Query("_UserId") String password);

    // News
    @GET("GetNews")
    Call<NewsResponse> GetNews(@Query("_UserId") String username, @Query("_UPassword") String password);

    //Get Cart Count
    @GET("GetCartCount")
    Call<CartAddResponse> GetCartCount(@Query("_UserId") String username, @Query("_UPassword") String password);

    // Dash Board Popup
    @GET("getdashboardpopup")
    Call<DashboardPopupResponse> GetDashBoardPopup(@Query("_UserId") String username, @Query("_UPassword") String password);


    /**
     * Takes only credentials; the reply is a generic BasicResponse, so success has to be read from
     * its fields.
     */
    @GET("useremailverify")
    Call<BasicResponse> UserEmailVerify(@Query("_UserId") String UserId, @Query("_UPassword") String _UPassword);

    /**
     * The Java name GetOtp maps to the path userMobileverify; GetOtpVerify sends the same
     * credentials plus RefrenceID and OTP.
     */
    @GET("userMobileverify")
    Call<BasicResponse> GetOtp(@Query("_UserId") String UserId, @Query("_UPassword") String _UPassword);

    /**
     * A null RefrenceID or OTP makes Retrofit leave that key out of the URL rather than send an
     * empty value.
     */
    @GET("userMobileverifyVerifyOtp")
    Call<BasicResponse> GetOtpVerify(@Query("_UserId") String UserId,
                                     @Query("_UPassword") String _UPassword,
                                     @Query("RefrenceID") String RefrenceID,
                                     @Query("OTP") String OTP);

    /**
     * Sends oldpassword and Newpassword; TransactionPasswordVerify repeats both keys and adds
     * RefrenceID and OTP.
     */
    @GET("ChangetransactionPassword")
    Call<BasicResponse> ChangeTransactionPassword(@Query("_UserId") String _UserId,
                                                  @Query("_UPassword") String _UPassword,
                                                  @Query("oldpassword") String oldpassword,
                                                  @Query("Newpassword") String Newpassword
    );


    //user transaction PasswordVerify
    @GET("ChangetransactionPasswordVerifyOTP")
    Call<BasicResponse> TransactionPasswordVerify(@Query("_UserId") String _UserId,
                                                  @Query("_UPassword") String _UPassword,
                                                  @Query("oldpassword") String oldpassword,
                                                  @Query("Newpassword") String Newpassword,
                                                  @Query("RefrenceID") String RefrenceID,
                                                  @Query("OTP") String OTP
    );

    //user transaction Login
    @GET("usertransactionLogin")
    Call<BasicResponse> UserTransactionLogin(@Query("_UserId") String _UserId,
                                             @Query("_UPassword") String _UPassword,
                                             @Query("transactionpassword") String transactionpassword
    );


    ////Get Upline Detail Detail Api
    @GET("GetUplineDetail")
    Call<UplineNameResponse> GetUplineDetail(
            @Query("_UserId") String username,
            @Query("_UPassword") String password,
            @Query("Uplineid") String Uplineid);

    //Get User Balance Api
    @GET("GetUserBalance")
    Call<UserBalanceResponse> GetUserBalance(@Query("_UserId") String username,
                                             @Query("_UPassword") String password,
                                             @Query("_version") String _version
    );

    ////Get Payment Modes Detail Api
    @GET("GetPaymentmodeList")
    Call<PaymentModeListResponse> GetPaymentmodeList(
            @Query("_UserId") String username,
            @Query("_UPassword") String password
    );

    /////Get Bank List Name Detail Api
    @GET("GetCompanyBankAccountList")
    Call<CompanyBankListResponse> GetCompanyBankAccountList(
            @Query("_UserId") String username,
            @Query("_UPassword") String password
    );
    /**
     * GetLedgerReport, getTaskLedgerReport and getAllIncomeReport authenticate with UPassword,
     * while getMoneyfyWalletLedgerReport uses _UPassword; all four decode into
     * AccountLedgerResponse. Pageindex is a primitive int, so it is always sent, even as 0, and
     * FromDate and ToDate are plain strings with no format enforced here.
     */
    @GET("getLedgerReport")
    Call<AccountLedgerResponse> GetLedgerReport(
            @Query("_UserId") String username,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Type") String Type,
            @Query("Pageindex") int Pageindex
    );
    /**
     * No Type filter, and the password key is _UPassword rather than UPassword.
     */
    @GET("getMoneyfywalletLedgerReport")
    Call<AccountLedgerResponse> getMoneyfyWalletLedgerReport(
            @Query("_UserId") String username,
            @Query("_UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Pageindex") int Pageindex
    );
    /**
     * Same parameter list as getMoneyfyWalletLedgerReport; only the path and the password key
     * (UPassword) distinguish the two requests.
     */
    @GET("getTaskLedgerReport")
    Call<AccountLedgerResponse> getTaskLedgerReport(
            @Query("_UserId") String username,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Pageindex") int Pageindex
    );
    /**
     * Carries a Type filter like GetLedgerReport; paging through results takes a new Call per
     * Pageindex value, because a Call cannot be re-executed.
     */
    @GET("getAllincomeReport")
    Call<AccountLedgerResponse> getAllIncomeReport(
            @Query("_UserId") String username,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("Type") String Type,
            @Query("Pageindex") int Pageindex
    );
    /**
     * No page index or type is sent, so the whole date range is requested at once and parsed into
     * AccountLedgerWiseResponse.
     */
    @GET("getLedgerwiseReport")
    Call<AccountLedgerWiseResponse> GetLedgerWiseReport(
            @Query("_UserId") String username,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );
    /**
     * amount is a String, so whatever text the caller formats, for example "500" or "500.00", is
     * what the server receives; FinalFundaddRazor sends the same amount and release keys together
     * with OrderID, paymentId and signature.
     */
    @GET("AddfundRazor")
    Call<PlaceOrderRazorResponse> AddfundRazor(
            @Query("_UserId") String username,
            @Query("_UPassword") String UPassword,
            @Query("amount") String amount,
            @Query("WalletType") String WalletType,
            @Query("release") String release

    );


    /**
     * Statuscode is a primitive int and always appears in the query, while status, response and
     * the other Strings are dropped when null; a long response string is URL-encoded into the
     * query and lengthens the URL.
     */
    @GET("FinalFundaddRazor")
    Call<FinalSubmitOrderResponse> FinalFundaddRazor(
            @Query("_UserId") String username,
            @Query("_UPassword") String UPassword,
            @Query("amount") String amount,
            @Query("OrderID") String OrderID,
            @Query("paymentId") String paymentId,
            @Query("signature") String signature,
            @Query("status") String status,
            @Query("Statuscode") int Statuscode,
            @Query("response") String response,
            @Query("release") String release
    );

    /**
     * Id is an int and so always sent; the parameters and keys match EPInWalletRequest exactly, so
     * the two requests differ only in path.
     */
    @GET("payoutWalletRequest")
    Call<BasicResponse> PayoutWalletRequest(
            @Query("_UserId") String username,
            @Query("_UPassword") String UPassword,
            @Query("Id") int Id,
            @Query("paymentMode") String paymentMode,
            @Query("amount") String amount,
            @Query("Transactionid") String Transactionid,
            @Query("Remark") String Remark
    );
    /**
     * Same keys and BasicResponse reply as PayoutWalletRequest, so both replies can be handled the
     * same way.
     */
    @GET("EPInWalletRequest")
    Call<BasicResponse> EPInWalletRequest(
            @Query("_UserId") String username,
            @Query("_UPassword") String UPassword,
            @Query("Id") int Id,
            @Query("paymentMode") String paymentMode,
            @Query("amount") String amount,
            @Query("Transactionid") String Transactionid,
            @Query("Remark") String Remark
    );

    /**
     * The category id is a String under _CategoryId; passing null omits the key entirely.
     */
    @GET("GetProduct")
    Call<ProductListResponse> GetProductList(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("_CategoryId") String CategoryId
    );
    /**
     * The product id goes under _ProductId, with an underscore, while the cart calls use ProductId
     * without one.
     */
    @GET("GetProductDetail")
    Call<ProductDetailResponse> GetProductDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("_ProductId") String ProductId
    );
    /**
     * Credentials only, with no paging or filter parameter.
     */
    @GET("GetCategory")
    Call<ShoppingCategoryResponse> GetCategory(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );
    /**
     * AddToCart, RemoveQtyFromCart, RemoveProductFromCart and GetCartCount all return
     * CartAddResponse, so one handler can serve each of them; Qty is a String, so a quantity of 2
     * is passed as "2".
     */
    @GET("AddToCart")
    Call<CartAddResponse> AddToCart(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("ProductId") String ProductId,
            @Query("Qty") String Qty
    );
    /**
     * Same ProductId and Qty keys as AddToCart; only the path differs.
     */
    @GET("RemoveQtyFromCart")
    Call<CartAddResponse> RemoveQtyFromCart(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("ProductId") String ProductId,
            @Query("Qty") String Qty
    );
    /**
     * Addresses the entry by CartId instead of ProductId and sends no quantity.
     */
    @GET("RemoveProductFromCart")
    Call<CartAddResponse> RemoveProductFromCart(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("CartId") String CartId
    );
    /**
     * Returns the whole cart as CartDetailResponse, unlike the cart-changing calls, which return
     * CartAddResponse.
     */
    @GET("GetCartDetail")
    Call<CartDetailResponse> GetCartDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );
    /**
     * Credentials only; the result arrives as a BasicResponse, so any status must be read from its
     * fields.
     */
    @GET("GetCheckinstantcashback")
    Call<BasicResponse> GetCheckInstantCashback(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );
    /**
     * Same shape as GetCheckInstantCashback; only the path differs.
     */
    @GET("GetCheckretopupStatus")
    Call<BasicResponse> GetCheckretopupStatus(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );
    /**
     * The Java parameter Paytmresponse is bound to the key Paytmresponse1, so renaming the
     * parameter changes nothing on the wire while editing the annotation would; the reply is the
     * same FinalSubmitOrderResponse that FinalFundaddRazor returns.
     */
    @GET("finalAddfund")
    Call<FinalSubmitOrderResponse> finalAddfund(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("Paytmresponse1") String Paytmresponse,
            @Query("OrderNo") String OrderNo,
            @Query("NewOrderNo") String NewOrderNo,
            @Query("TransactionID") String TransactionID,
            @Query("release") String release
            );
    /**
     * Sends the same five keys as AddfundRazor but parses the reply as PlaceOrderResponse rather
     * than PlaceOrderRazorResponse.
     */
    @GET("Addfund")
    Call<PlaceOrderResponse> Addfund(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("amount") String amount,
            @Query("WalletType") String WalletType,
            @Query("release") String release
    );

    /**
     * Only _UserId is sent, with no password.
     */
    @GET("getListPlan")
    Call<PlanListResponse> GetListPlan(@Query("_UserId") String UserId);

    /**
     * Sixteen query parameters: any String that is null is omitted from the URL, but
     * Standingposition is a primitive int and is always sent, so it cannot be left unset. Mixed
     * key casing such as Areaname, Cityname and Statename beside username and mobile is sent
     * literally and must stay as written.
     */
    @GET("MoneyfyUserAdd")
    Call<BasicResponse> MoneyfyUserAdd(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("Regtype") String Regtype,
            @Query("EPin") String EPin,
            @Query("username") String username,
            @Query("mobile") String mobile,
            @Query("email") String email,
            @Query("gender") String gender,
            @Query("address") String address,
            @Query("pincode") String pincode,
            @Query("Areaname") String Areaname,
            @Query("Cityname") String Cityname,
            @Query("Statename") String Statename,
            @Query("CountryId") String CountryId,
            @Query("NewPassword") String NewPassword,
            @Query("Standingposition") int Standingposition
    );
    /**
     * Shares activateUserid and WalletType with ActivateMOneyfyUser and differs in its last key,
     * CurrentPlainId here versus PackageAmount there.
     */
    @GET("UpgradeMOneyfyUser")
    Call<BasicResponse> UpgradeMOneyfyUser(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("activateUserid") String activateUserid,
            @Query("WalletType") String WalletType,
            @Query("CurrentPlainId") String CurrentPlainId
    );

    /**
     * PackageAmount is a String, so the caller controls its text format.
     */
    @GET("ActivateMOneyfyUser")
    Call<BasicResponse> ActivateMOneyfyUser(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("activateUserid") String activateUserid,
            @Query("WalletType") String WalletType,
            @Query("PackageAmount") String PackageAmount
    );

    /**
     * Uses UPassword without the underscore and the upper-case key PLANID.
     */
    @GET("getEPinForReg")
    Call<EPinListResponse> GetEPinForReg(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("PLANID") String PLANID
    );

    /**
     * Credentials only; no paging parameter is sent.
     */
    @GET("getnotificationdetail")
    Call<NotificationListResponse> GetNotificationsList(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * A relative path with a subdirectory, resolved beneath the base URL's path, unlike the
     * slash-prefixed IP address path; only PinCode is sent, with no credentials.
     */
    @GET("other/PincodeDetails")
    Call<PincodeResponse> GetPincodeDetails(
            @Query("PinCode") String PinCode
    );

    /**
     * Sends only _UserId and returns a BasicResponse.
     */
    @GET("SendForgotPassword")
    Call<BasicResponse> SendForgotPassword(
            @Query("_UserId") String UserId
    );


    /**
     * The transfer calls use UserId and UPassword without the leading underscore; Amount is a
     * String, so a value such as 100 must be formatted by the caller first.
     */
    @GET("WalletToWalletTrasnfer")
    Call<BasicResponse> WalletToWalletTrasnfer(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("WalletType") String WalletType,
            @Query("Amount") String Amount
    );

    /**
     * Adds TransferUserId to the same UserId, UPassword and Amount keys used by
     * WalletToWalletTrasnfer.
     */
    @GET("EPinTransfer")
    Call<BasicResponse> EPinTransfer(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("TransferUserId") String TransferUserId,
            @Query("Amount") String Amount
    );

    /**
     * ViewROffer, ViewPlan and ViewDTHPlan all use UserId and UPassword without underscore; this
     * one sends Operator and Mobile.
     */
    @GET("ViewROffer")
    Call<ROfferResponse> ViewROffer(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Operator") String Operator,
            @Query("Mobile") String Mobile
    );

    /**
     * Returns a raw Gson JsonObject instead of a model class, so callers read members by name and
     * must handle absent ones themselves; the keys match ViewDTHPlan's.
     */
    @GET("ViewPlan")
    Call<JsonObject> ViewPlan(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Operator") String Operator,
            @Query("Zone") String Zone
    );

    /**
     * Same four keys as ViewPlan, but the body is converted into DthPlanResponse.
     */
    @GET("ViewDTHPlan")
    Call<DthPlanResponse> ViewDTHPlan(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Operator") String Operator,
            @Query("Zone") String Zone
    );

    /**
     * The Java parameter Operator is bound to the key opertor, and the key, not the parameter
     * name, is what the server receives.
     */
    @GET("GetDTHCustomerInfo")
    Call<DthInfoResponse> GetDTHCustomerInfo(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("opertor") String Operator,
            @Query("CustomerId") String CustomerId
    );

    /**
     * The Java name SubmitTaskCallBackRequest maps to the path userappdownloadrequest; isInstall
     * is a String rather than a boolean, so its text is whatever the caller supplies.
     */
    @GET("userappdownloadrequest")
    Call<BasicResponse> SubmitTaskCallBackRequest(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("campaignid") String campaignid,
            @Query("type") String type,
            @Query("isInstall") String isInstall
    );

    /**
     * Credentials only; the reply type is TodayUserBidDetailResponse, not the
     * GetUserBidDetailResponse used by the other bid calls.
     */
    @GET("TodayUserBidDetail")
    Call<TodayUserBidDetailResponse> TodayUserBidDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * TaskId and BidId are primitive ints and always sent, while Amount is a String;
     * ResultUserBidDetail takes TaskId as a String, so an int 7 there must be passed as "7".
     */
    @GET("SubmitUserBidDetail")
    Call<GetUserBidDetailResponse> SubmitUserBidDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("TaskId") int TaskId,
            @Query("BidId") int BidId,
            @Query("Amount") String Amount
    );

    /**
     * Shares GetUserBidDetailResponse with SubmitUserBidDetail and GetUserBidDetail; a null TaskId
     * here drops the key, which the int TaskId of SubmitUserBidDetail cannot do.
     */
    @GET("ResultUserBidDetail")
    Call<GetUserBidDetailResponse> ResultUserBidDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("TaskId") String TaskId
    );
  /**
   * Decodes into CalculateRechargeAmountResponse, the type CalculateRechargeAmount also returns,
   * and authenticates with UserId and UPassword without underscore.
   */
  @GET("CashWalletTransfer")
    Call<CalculateRechargeAmountResponse> CashWalletTransfer(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Amount") String Amount,
            @Query("WalletType") String WalletType
    );

    /**
     * Sixteen String keys, each of which Retrofit drops when null, so any of the four per-wallet
     * amount keys can be left out individually; the DispalyValue keys are sent exactly as spelled,
     * and NewSessionKey and AppKey are passed on every call rather than held here.
     */
    @GET("Recharge")
    Call<RechargeRespone> Recharge(
            @Query("UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("RechargeMobile") String RechargeMobile,
            @Query("RechargeAmount") String RechargeAmount,
            @Query("OperatorId") String OperatorId,
            @Query("RechargeType") String RechargeType,
            @Query("DispalyValue1") String DispalyValue1,
            @Query("DispalyValue2") String DispalyValue2,
            @Query("DispalyValue3") String DispalyValue3,
            @Query("DispalyValue4") String DispalyValue4,
            @Query("RechargeAmountMoneyfyWallet") String RechargeAmountMoneyfyWallet,
            @Query("RechargeAmountDMRWallet") String RechargeAmountDMRWallet,
            @Query("RechargeAmountepinwallet") String RechargeAmountepinwallet,
            @Query("RechargeAmountPaymentGateway") String RechargeAmountPaymentGateway,
            @Query("NewSessionKey") String NewSessionKey,
            @Query("AppKey") String AppKey

    );
    /**
     * Uses _UserId and _UPassword with underscores, unlike Recharge, and sends Amount and Type as
     * Strings.
     */
    @GET("CalculateRechargeAmount")
    Call<CalculateRechargeAmountResponse> CalculateRechargeAmount(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("Amount") String Amount,
            @Query("Type") String Type
    );

    /**
     * GetAllAppTask, GetMandatoryApp and GetAllSurveyTask all decode into
     * ExtraTaskAllListResponse, so that class must accept each of their bodies.
     */
    @GET("getocationlatask")
    Call<ExtraTaskAllListResponse> GetAllAppTask(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * The only task list parsed into ExtraTaskResponse rather than ExtraTaskAllListResponse.
     */
    @GET("getalllatask")
    Call<ExtraTaskResponse> GetAllExtraTask(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * Same credentials-only shape and reply type as GetAllAppTask.
     */
    @GET("getMandatoryApp")
    Call<ExtraTaskAllListResponse> GetMandatoryApp(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * Same credentials-only shape and reply type as GetAllAppTask.
     */
    @GET("SurveyOccasionalTaskList")
    Call<ExtraTaskAllListResponse> GetAllSurveyTask(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * Credentials only; decodes into CircleResponse.
     */
    @GET("GetCircleList")
    Call<CircleResponse> GetCircleList(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
    );

    /**
     * Sends only _UserId, with no password.
     */
    @GET("getOperator")
    Call<OperatorListResponse> getOperator(
            @Query("_UserId") String UserId
            );

 /**
  * The cash, EPin and topup ledger calls share EPinLedgerResponse and the keys _UserId, UPassword,
  * FromDate and ToDate, and send no page index.
  */
 @GET("getcashLedgerReport")
    Call<EPinLedgerResponse> GetCashLedgerReport(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
            );

 /**
  * PayoutRequestReport and EPinRequestReport authenticate with _UPassword, while
  * WithdrawlRequestReport uses UPassword; all three parse EPinRequestReportResponse.
  */
 @GET("PayoutRequestReport")
    Call<EPinRequestReportResponse> PayoutRequestReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

 /**
  * Same keys as PayoutRequestReport; only the path differs.
  */
 @GET("EPinRequestReport")
    Call<EPinRequestReportResponse> EPinRequestReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );

 /**
  * Same response type as the payout and EPin reports, but the password goes under UPassword
  * instead of _UPassword.
  */
 @GET("WithdrawlRequestReport")
    Call<EPinRequestReportResponse> WithdrawlRequestReport(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
    );
 /**
  * Pairs _UserId with UPassword; amount and Requesttype are Strings and are omitted when null.
  */
 @GET("WithdrawlRequestAdd")
    Call<BasicResponse> WithdrawlRequestAdd(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
         @Query("amount") String amount,
            @Query("Requesttype") String Requesttype

    );
    /**
     * pageindex is a boxed Integer, so null omits it from the URL, unlike the int Pageindex of the
     * ledger calls; a null RechargeMobile likewise leaves that key out.
     */
    @GET("getRechargeReport")
    Call<RechargeReportResponse> getRechargeReport(
            @Query("_UserId") String _UserId,
            @Query("UPassword") String UPassword,
            @Query("RechargeMobile") String RechargeMobile,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate,
            @Query("pageindex") Integer pageindex);

    /**
     * Top is a String, so a count of 5 is passed as "5"; the reply shares RechargeReportResponse
     * with getRechargeReport.
     */
    @GET("getlastRechargeReport")
    Call<RechargeReportResponse> GetlastRechargeReport(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("Top") String Top

    );
    /**
     * Authenticates with UserId and Password, a third password key name in this interface after
     * _UPassword and UPassword; the four optional keys are dropped when null.
     */
    @GET("BillFetch")
    Call<FetchBillResponse> FetchBill(
            @Query("UserId") String UserId,
            @Query("Password") String Password,
            @Query("MobileNo") String MobileNo,
            @Query("OPID") String OPID,
            @Query("optional1") String optional1,
            @Query("optional2") String optional2,
            @Query("optional3") String optional3,
            @Query("optional4") String optional4
    );
  /**
   * Same keys and EPinLedgerResponse reply as GetCashLedgerReport.
   */
  @GET("getEpinLedgerReport")
    Call<EPinLedgerResponse> GetEpinLedgerReport(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
            );

 /**
  * Same keys and response type as GetEpinLedgerReport; only the path differs.
  */
 @GET("gettopupLedgerReport")
    Call<EPinLedgerResponse> GetTopupLedgerReport(
            @Query("_UserId") String UserId,
            @Query("UPassword") String UPassword,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
            );

  /**
   * Credentials only; decodes into SponserReportResponse.
   */
  @GET("GetsponserReport")
    Call<SponserReportResponse> GetsponserReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
            );

  /**
   * pageindex is a String here, unlike the int Pageindex of the ledger calls, so page 2 is passed
   * as "2", and a null drops the key.
   */
  @GET("GetDownlinesummary")
    Call<DownlineSummaryResponse> GetDownlineSummary(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("pageindex") String pageindex
            );

    /**
     * This and GetDownlineReport take the same keys and return DownlineReportResponse; only the
     * path differs.
     */
    @GET("GetDownlinesponserwiseReport")
    Call<DownlineReportResponse> GetDownlinesponserwiseReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("pageindex") String pageindex,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
            );

   /**
    * FromDate and ToDate are free-form Strings, with no format checked here.
    */
   @GET("GetDownlineReport")
    Call<DownlineReportResponse> GetDownlineReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword,
            @Query("pageindex") String pageindex,
            @Query("FromDate") String FromDate,
            @Query("ToDate") String ToDate
            );

    /**
     * Credentials only; decodes into SameMobileUserResponse.
     */
    @GET("GetsamemobileReport")
    Call<SameMobileUserResponse> GetsamemobileReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
            );

   /**
    * Sends only _UserId; returns BanksListResponse, a different type from the
    * CompanyBankListResponse of GetCompanyBankAccountList.
    */
   @GET("GetBankList")
    Call<BanksListResponse> GetBankList(
            @Query("_UserId") String UserId
            );

 /**
  * Credentials only; shares GetUserBidDetailResponse with the bid submit and result calls.
  */
 @GET("GetUserBidDetail")
    Call<GetUserBidDetailResponse> GetUserBidDetail(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
            );

  /**
   * Only _UserId is sent.
   */
  @GET("GetCountryList")
    Call<CountryListResponse> GetCountryList(
            @Query("_UserId") String UserId
            );

 /**
  * The path Bonanzareport decodes into RewardDetailResponse.
  */
 @GET("Bonanzareport")
    Call<RewardDetailResponse> BonanzaReport(
            @Query("_UserId") String UserId,
            @Query("_UPassword") String UPassword
            );

 /**
  * The path GetDownlineDirectEpin is bound to the Java name GetDownlineSponserEPin.
  */
 @GET("GetDownlineDirectEpin")
    Call<DownlineSponserEPinResponse> GetDownlineSponserEPin(
            @Query("_UserId") String UserId,
         @Query("_UPassword") String UPassword
            );
 /**
  * Credentials only; decodes into BinaryStatusResponse.
  */
 @GET("BinaryStatus")
    Call<BinaryStatusResponse> getBinaryStatus(
            @Query("_UserId") String UserId,
         @Query("_UPassword") String UPassword
            );
 /**
  * Adds DailyID to the credentials and shares CashbackSummaryResponse with
  * getCashbackSummaryReport.
  */
 @GET("BinarySummary")
    Call<CashbackSummaryResponse> getBinarySummary(
            @Query("_UserId") String UserId,
         @Query("_UPassword") String UPassword,
         @Query("DailyID") String DailyID
            );
 /**
  * The path GiftbalanceReport uses UPassword without underscore, unlike getBinarySummary, though
  * both decode into CashbackSummaryResponse.
  */
 @GET("GiftbalanceReport")
    Call<CashbackSummaryResponse> getCashbackSummaryReport(
            @Query("_UserId") String UserId,
         @Query("UPassword") String UPassword
            );
 /**
  * A relative path resolved beneath the base URL's path; the only key is mobile, with no user id
  * or password.
  */
 @GET("UserApi/GetShoppingBalanceMonefy")
    Call<ShoppingBalanceResponse> GetShoppingBalance(
            @Query("mobile") String mobile
            );

}
