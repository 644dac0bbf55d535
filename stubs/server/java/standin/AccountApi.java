/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Account area: logging in, password reset, profile, countries, bank details, passwords
 * and the transaction password (with its OTP). Countries and banks come from data/account.json.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AccountApi {

    /** data/account.json, entries under the app's own JSON names (CountriesCode, Banks). */
    static class Data {
        List<Country> countries;
        List<Bank> banks;
    }

    static class Country {
        int CountryId;
        String CountryName, dialcode, code;
    }

    static class Bank {
        int BankId;
        String BankName, ShortCode;
        /** The longest account number the bank issues. */
        int AccNolimit;
    }

    /** A mail or SMS the stand-in sent instead of delivering it: to an e-mail id or a mobile number. */
    public static class Message {
        public final String to, text, date;

        Message(String to, String text) {
            this.to = to;
            this.text = text;
            this.date = StandInServer.now();
        }
    }

    /** An OTP issued by ChangetransactionPassword, waiting for ChangetransactionPasswordVerifyOTP. */
    private static class Otp {
        final String userId, code, newPassword;

        Otp(String userId, String code, String newPassword) {
            this.userId = userId;
            this.code = code;
            this.newPassword = newPassword;
        }
    }

    private static final Map<StandInServer, AccountApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final List<Message> outbox = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Otp> otps = new HashMap<>();
    private int lastRefId;

    private AccountApi(StandInServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    public static void register(StandInServer server) {
        AccountApi api = new AccountApi(server, server.load("account.json", Data.class));
        AREAS.put(server, api);
        server.onOpen("Login", request -> login(server, request));
        server.onOpen("SendForgotPassword", api::forgotPassword);
        server.on("GetUserDetail", request -> userDetail(request.member));
        server.on("UpdateUserDetail", api::updateUserDetail);
        server.onToken("GetCountryList", request -> api.countries());
        server.onToken("GetBankList", request -> api.banks());
        server.on("UpdateUserBankDetail", api::updateBankDetail);
        server.on("ChangePassword", AccountApi::changePassword);
        server.on("ChangetransactionPassword", api::changeTransactionPassword);
        server.on("ChangetransactionPasswordVerifyOTP", api::verifyTransactionPassword);
        server.on("usertransactionLogin", AccountApi::transactionLogin);
    }

    /** The account area of a running server. */
    public static AccountApi of(StandInServer server) {
        return AREAS.get(server);
    }

    /** The mails and SMS sent so far to an e-mail id or mobile number, oldest first. */
    public List<Message> sentTo(String to) {
        List<Message> sent = new ArrayList<>();
        synchronized (outbox) {
            for (Message message : outbox) {
                if (message.to.equalsIgnoreCase(to)) {
                    sent.add(message);
                }
            }
        }
        return sent;
    }

    private void send(String to, String text) {
        outbox.add(new Message(to, text));
    }

    /**
     * LoginActivity sends _UserId = key SEP device id SEP e-mail, _UPassword, _DeviceId and
     * TopicName (the push token). A right e-mail and password open a new session, whose id the
     * app stores and sends back as the last part of every later token.
     */
    static Object login(StandInServer server, Request request) {
        String[] token = request.token();
        if (token.length != 3 || !server.isAppKey(token[0])) {
            return StandInServer.fail("Invalid request.");
        }
        Member member = server.member(token[2]);
        if (member == null || !token[2].equalsIgnoreCase(member.email) || !member.password.equals(request.password())) {
            return StandInServer.fail("Invalid user id or password.");
        }
        Map<String, Object> reply = StandInServer.ok("Login successful.");
        reply.put("SessionID", server.openSession(member, request.param("_DeviceId")));
        reply.put("UserID", member.userId);
        reply.put("UName", member.name);
        reply.put("UMail", member.email);
        reply.put("UMobile", member.mobile);
        reply.put("Mainwallet", StandInServer.amount(member.balance(Member.MAIN)));
        reply.put("Taskwallet", StandInServer.amount(member.balance(Member.TASK)));
        reply.put("DMRwallet", StandInServer.amount(member.balance(Member.DMR)));
        return reply;
    }

    /**
     * ForgotPasswordActivity sends _UserId = key SEP device id SEP e-mail. A registered e-mail gets
     * a new password by mail; the old one stops working.
     */
    Object forgotPassword(Request request) {
        String[] token = request.token();
        if (token.length != 3 || !server.isAppKey(token[0])) {
            return StandInServer.fail("Invalid request.");
        }
        Member member = server.member(token[2]);
        if (member == null || !token[2].equalsIgnoreCase(member.email)) {
            return StandInServer.fail("No member is registered with this e-mail id.");
        }
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        member.password = password.toString();
        send(member.email, "Your new password is " + member.password + ". Change it after you log in.");
        return StandInServer.ok("A new password has been sent to your registered e-mail id.");
    }

    /** The profile, bank and KYC fields under UserDetailResponse's names. */
    static Object userDetail(Member member) {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("UserId", member.userId);
        reply.put("UserName", member.name);
        reply.put("Email", member.email);
        reply.put("Mobile", member.mobile);
        reply.putAll(member.profile);
        reply.put("Countryid", Integer.parseInt(member.profile.getOrDefault("Countryid", "0")));
        for (Map.Entry<String, String> entry : member.bank.entrySet()) {
            if (!entry.getKey().equals("BankId")) {
                reply.put(entry.getKey(), entry.getValue());
            }
        }
        return reply;
    }

    /** UpdateProfileActivity sends every form field; the country comes as its id. */
    Object updateUserDetail(Request request) {
        Member member = request.member;
        String name = request.param("username").trim();
        String email = request.param("email").trim();
        String mobile = request.param("mobile").trim();
        Member owner = server.member(email);
        Country country = null;
        for (Country c : data.countries) {
            if (String.valueOf(c.CountryId).equals(request.param("countryid"))) {
                country = c;
            }
        }
        if (name.isEmpty()) {
            return StandInServer.fail("Enter your name.");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StandInServer.fail("Enter a valid e-mail id.");
        } else if (owner != null && owner != member) {
            return StandInServer.fail("This e-mail id belongs to another member.");
        } else if (!mobile.matches("\\d{7,15}")) {
            return StandInServer.fail("Enter a valid mobile number.");
        } else if (country == null) {
            return StandInServer.fail("Select a valid country.");
        }
        member.name = name;
        member.email = email;
        member.mobile = mobile;
        member.profile.put("Gender", request.param("gender"));
        member.profile.put("Address", request.param("address"));
        member.profile.put("AreaName", request.param("areaname"));
        member.profile.put("City", request.param("city"));
        member.profile.put("Statenew", request.param("state"));
        member.profile.put("Pincode", request.param("pincode"));
        member.profile.put("Countryid", String.valueOf(country.CountryId));
        member.profile.put("Country", country.CountryName);
        member.profile.put("Dialcode", country.dialcode);
        member.profile.put("NomineeName", request.param("nomineename"));
        member.profile.put("NomineeRelation", request.param("nomineerelation"));
        return StandInServer.ok("Profile updated successfully.");
    }

    /** CountryListResponse reads RESPONSESTATUS as a number. */
    Object countries() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RESPONSESTATUS", 1);
        reply.put("message", "");
        reply.put("Countries", data.countries);
        return reply;
    }

    Object banks() {
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("Banks", data.banks);
        return reply;
    }

    /**
     * AddBankDetailActivity sends the bank as its id (bankname). The account number must fit the
     * bank and the IFSC code must be one of the bank's (its first four letters are the ShortCode).
     */
    Object updateBankDetail(Request request) {
        Bank bank = null;
        for (Bank b : data.banks) {
            if (String.valueOf(b.BankId).equals(request.param("bankname"))) {
                bank = b;
            }
        }
        String holder = request.param("accountholdername").trim();
        String accountNo = request.param("accountno").trim();
        String ifsc = request.param("ifsccode").trim().toUpperCase();
        String branch = request.param("branchname").trim();
        if (bank == null) {
            return StandInServer.fail("Select a valid bank.");
        } else if (holder.isEmpty() || branch.isEmpty()) {
            return StandInServer.fail("Enter the account holder name and the branch.");
        } else if (!accountNo.matches("\\d{9," + bank.AccNolimit + "}")) {
            return StandInServer.fail("Enter a valid " + bank.BankName + " account number.");
        } else if (!ifsc.matches(bank.ShortCode + "0[A-Z0-9]{6}")) {
            return StandInServer.fail("The IFSC code is not one of " + bank.BankName + ".");
        }
        Map<String, String> details = request.member.bank;
        details.put("AccountHolderName", holder);
        details.put("AccountNo", accountNo);
        details.put("BankId", String.valueOf(bank.BankId));
        details.put("BankName", bank.BankName);
        details.put("IFSCCode", ifsc);
        details.put("BranchName", branch);
        return StandInServer.ok("Bank details updated successfully.");
    }

    /** The old password is the checked _UPassword; the new one replaces it. */
    static Object changePassword(Request request) {
        String password = request.param("_Newpassword");
        if (password.length() < 6) {
            return StandInServer.fail("The new password must have at least 6 characters.");
        }
        request.member.password = password;
        return StandInServer.ok("Password changed successfully.");
    }

    /**
     * A right old transaction password gets an OTP by SMS to the member's mobile and its reference
     * id (Refid); a new request replaces the member's earlier one.
     */
    Object changeTransactionPassword(Request request) {
        Member member = request.member;
        String password = request.param("Newpassword");
        if (!request.param("oldpassword").equals(member.transactionPassword)) {
            return StandInServer.fail("The old transaction password is wrong.");
        } else if (password.length() < 6) {
            return StandInServer.fail("The new transaction password must have at least 6 characters.");
        }
        otps.values().removeIf(otp -> otp.userId.equals(member.userId));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String refId = "TP" + (++lastRefId);
        otps.put(refId, new Otp(member.userId, code, password));
        send(member.mobile, "<#> " + code + " is your OTP to change the transaction password.");
        Map<String, Object> reply = StandInServer.ok("OTP sent to your registered mobile number.");
        reply.put("Refid", refId);
        return reply;
    }

    /** The OTP of the reference id sets the new transaction password asked for with it. */
    Object verifyTransactionPassword(Request request) {
        Otp otp = otps.get(request.param("RefrenceID"));
        if (otp == null || !otp.userId.equals(request.member.userId)) {
            return StandInServer.fail("This OTP request is no longer valid. Request a new OTP.");
        } else if (!otp.code.equals(request.param("OTP"))) {
            return StandInServer.fail("Invalid OTP.");
        }
        otps.remove(request.param("RefrenceID"));
        request.member.transactionPassword = otp.newPassword;
        return StandInServer.ok("Transaction password changed successfully.");
    }

    /** The gate in front of some screens: the typed transaction password must be the member's. */
    static Object transactionLogin(Request request) {
        if (!request.param("transactionpassword").equals(request.member.transactionPassword)) {
            return StandInServer.fail("Invalid transaction password.");
        }
        return StandInServer.ok("Transaction password verified.");
    }
}
