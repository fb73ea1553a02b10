package merchantapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the merchant API server that BuildConfig.URL_BASE names, which can't be had here.
 * It serves the five JSON POSTs the app makes, on 127.0.0.1, over in-memory data seeded from
 * merchant-api-seed.json: merchants, customers and past transactions. Every answer is computed
 * from the request and that data, under the key that the app's *Output class names; a failure
 * carries an ErrorDetail with a code other than 0. Not the real server: no accounts are stored.
 */
public class MerchantApiStub {
    private static final Gson GSON = new Gson();

    static class Merchant {
        int RetailerId, TokenBalance, PromotionPercentage;
        String Email, Password, Name, QRCode;
    }

    static class Customer {
        String UniqueCode, Name;
        int TokenBalance;
    }

    static class Transaction {
        int RetailerId, Token_Applied;
        String TransactionDate, CustomerName;
        double SaleTotal;
    }

    static class Data {
        List<Merchant> Merchants;
        List<Customer> Customers;
        List<Transaction> Transactions;
    }

    private final HttpServer server;
    private Data data;

    /**
     * Starts on the given port of 127.0.0.1 (0: a free one).
     */
    public static MerchantApiStub start(int port) throws IOException {
        return new MerchantApiStub(port);
    }

    private MerchantApiStub(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base address for the app's merchant.url setting.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Drops all changes and reloads the seed data.
     */
    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(MerchantApiStub.class.getResourceAsStream("/merchant-api-seed.json"),
                StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        Object answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = GSON.fromJson(reader, JsonObject.class);
            switch (name) {
                case "BusinessMemberVerification":
                    answer = wrap("MemberVerificationResult", signIn(request));
                    break;
                case "RetailerBalance":
                    answer = wrap("RetailerBalanceEnquiryResult", balance(request));
                    break;
                case "MerchantAppSaleTransaction":
                    answer = wrap("MerchantSaleTransactionResult", sale(request));
                    break;
                case "MerchantAppTransactionHistory":
                    answer = wrap("MerchantApp_TransactionHistoryResult", history(request));
                    break;
                case "MerchantTransferLT":
                    answer = wrap("Merchant_TransferLTFriendResult", transfer(request));
                    break;
                default:
                    status = 404;
                    answer = "Unknown method " + name;
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = "Bad request: " + e;
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            outputStream.write(body);
        }
    }

    private Map<String, Object> signIn(JsonObject request) {
        String email = request.get("Email").getAsString().trim();
        for (Merchant merchant : data.Merchants) {
            if (merchant.Email.equalsIgnoreCase(email) && merchant.Password.equals(request.get("Password").getAsString())) {
                return ok("RetailerId", merchant.RetailerId);
            }
        }
        return error(1, "Invalid email or password");
    }

    private Map<String, Object> balance(JsonObject request) {
        Merchant merchant = merchant(request.get("RetailerId").getAsInt());
        if (merchant == null) {
            return error(2, "Unknown retailer");
        }
        Map<String, Object> result = ok("RetailerId", merchant.RetailerId);
        result.put("CurrentTokenBalance", merchant.TokenBalance);
        result.put("QRCode", merchant.QRCode);
        return result;
    }

    /**
     * The customer pays part of the sale with tokens, one token a euro, up to the merchant's
     * promotion percentage of the total; the tokens go to the merchant.
     */
    private Map<String, Object> sale(JsonObject request) {
        Merchant merchant = merchant(request.get("AccountId").getAsInt());
        Customer customer = customer(request.get("RetailerQRCode").getAsString());
        double total = request.get("SaleTotal").getAsDouble();
        if (merchant == null || customer == null) {
            return error(3, "Invalid QR code");
        }
        if (total <= 0) {
            return error(4, "Invalid sale total");
        }
        int applied = (int) Math.min(customer.TokenBalance, Math.floor(total * merchant.PromotionPercentage / 100));
        customer.TokenBalance -= applied;
        merchant.TokenBalance += applied;

        Transaction transaction = new Transaction();
        transaction.RetailerId = merchant.RetailerId;
        transaction.TransactionDate = LocalDate.now().toString();
        transaction.CustomerName = customer.Name;
        transaction.SaleTotal = total;
        transaction.Token_Applied = applied;
        data.Transactions.add(transaction);

        Map<String, Object> result = ok("Token_Applied", applied);
        result.put("Balance_ToPay", String.format(Locale.US, "%.2f", total - applied));
        result.put("NewToken_Balance", customer.TokenBalance);
        result.put("MerchantName", merchant.Name);
        result.put("CustomerName", customer.Name);
        result.put("PromotionPercentage", String.valueOf(merchant.PromotionPercentage));
        return result;
    }

    /**
     * The merchant's transactions from FromDate to ToDate, both included (yyyy-MM-dd).
     */
    private Map<String, Object> history(JsonObject request) {
        LocalDate from = LocalDate.parse(request.get("FromDate").getAsString());
        LocalDate to = LocalDate.parse(request.get("ToDate").getAsString());
        int retailerId = request.get("MerchantId").getAsInt();
        List<Transaction> found = new ArrayList<>();
        for (Transaction transaction : data.Transactions) {
            LocalDate date = LocalDate.parse(transaction.TransactionDate);
            if (transaction.RetailerId == retailerId && !date.isBefore(from) && !date.isAfter(to)) {
                found.add(transaction);
            }
        }
        return ok("Datas", found);
    }

    private Map<String, Object> transfer(JsonObject request) {
        Merchant merchant = merchant(request.get("RetailerId").getAsInt());
        Customer customer = customer(request.get("ToAccountID").getAsString());
        if (merchant == null || customer == null) {
            return error(5, "Invalid customer unique code");
        }
        int amount;
        try {
            amount = Integer.parseInt(request.get("TransferAmount").getAsString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return error(6, "Enter a token amount above 0");
        }
        if (amount > merchant.TokenBalance) {
            return error(7, "Not enough tokens: the balance is " + merchant.TokenBalance);
        }
        merchant.TokenBalance -= amount;
        customer.TokenBalance += amount;
        return ok("NewBalance", String.valueOf(merchant.TokenBalance));
    }

    private Merchant merchant(int retailerId) {
        for (Merchant merchant : data.Merchants) {
            if (merchant.RetailerId == retailerId) {
                return merchant;
            }
        }
        return null;
    }

    private Customer customer(String uniqueCode) {
        for (Customer customer : data.Customers) {
            if (customer.UniqueCode.equalsIgnoreCase(uniqueCode.trim())) {
                return customer;
            }
        }
        return null;
    }

    private static Map<String, Object> wrap(String key, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(key, result);
        return answer;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> result = error(0, "");
        result.put(key, value);
        return result;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> errorDetail = new LinkedHashMap<>();
        errorDetail.put("ErrorCode", code);
        errorDetail.put("ErrorMessage", message);
        return wrap("ErrorDetail", errorDetail);
    }

    /**
     * Runs the stand-in alone: the port is the first argument, 8080 if none.
     */
    public static void main(String[] args) throws IOException {
        MerchantApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Merchant API stand-in at " + stub.url() + " (run the app with -Dmerchant.url=" + stub.url() + ")");
    }
}
