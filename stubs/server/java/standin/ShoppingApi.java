/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service. Shopping area: categories, products and their details, and a cart per member with the
 * member's addresses, seeded from data/shopping.json.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ShoppingApi {

    /** data/shopping.json: entries under the app's own JSON names; carts and addresses by member id. */
    static class Data {
        BigDecimal shippingCharge, freeShippingFrom;
        List<Category> categories;
        List<Product> products;
        Map<String, List<Line>> carts;
        Map<String, List<Map<String, String>>> addresses;
    }

    static class Category {
        int CategoryId;
        String CategoryName, CategoryImage;
    }

    static class Product {
        int ProductId, CategoryId, AvailabeStock;
        String ProductName, Description, Amount, Weight;
        double BV;
        /** Up to three paths under data/web/, sent as Image1..Image3. */
        List<String> images;
    }

    /** One row of a member's cart. */
    public static class Line {
        public int CartId, ProductId, Qty;
    }

    private static final Map<StandInServer, ShoppingApi> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final Data data;

    private ShoppingApi(StandInServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    public static void register(StandInServer server) {
        ShoppingApi api = new ShoppingApi(server, server.load("shopping.json", Data.class));
        AREAS.put(server, api);
        server.on("GetCategory", request -> api.categories());
        server.on("GetProduct", api::products);
        server.on("GetProductDetail", api::productDetail);
        server.on("AddToCart", api::addToCart);
        server.on("RemoveQtyFromCart", api::changeQty);
        server.on("RemoveProductFromCart", api::removeLine);
        server.on("GetCartDetail", request -> api.cartDetail(request.member));
    }

    /** The shopping area of a running server. */
    public static ShoppingApi of(StandInServer server) {
        return AREAS.get(server);
    }

    /** The member's cart as it is now (the live list). */
    public synchronized List<Line> cart(String userId) {
        return data.carts.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    Object categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : data.categories) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CategoryId", c.CategoryId);
            row.put("CategoryName", c.CategoryName);
            row.put("CategoryImage", server.baseUrl() + c.CategoryImage);
            list.add(row);
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("data", list);
        return reply;
    }

    /** ProductListActivity sends _CategoryId. */
    Object products(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : data.products) {
            if (String.valueOf(p.CategoryId).equals(request.param("_CategoryId"))) {
                list.add(product(p));
            }
        }
        if (list.isEmpty()) {
            return StandInServer.fail("No products in this category.");
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("data", list);
        return reply;
    }

    /** ProductDetailActivity sends _ProductId; the reply is the product itself, ProductId as text. */
    Object productDetail(Request request) {
        Product p = find(request.param("_ProductId"));
        if (p == null) {
            return StandInServer.fail("Product not found.");
        }
        Map<String, Object> reply = StandInServer.ok("");
        reply.putAll(product(p));
        reply.put("ProductId", String.valueOf(p.ProductId));
        return reply;
    }

    private Map<String, Object> product(Product p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ProductId", p.ProductId);
        row.put("CategoryId", p.CategoryId);
        row.put("ProductName", p.ProductName);
        row.put("Description", p.Description);
        row.put("AvailabeStock", p.AvailabeStock);
        row.put("Amount", p.Amount);
        row.put("BV", p.BV);
        row.put("Weight", p.Weight);
        for (int i = 0; i < 3; i++) {
            row.put("Image" + (i + 1), i < p.images.size() ? server.baseUrl() + p.images.get(i) : "");
        }
        return row;
    }

    /** ProductDetailActivity sends ProductId and Qty ("1"); a product already in the cart gets more. */
    Object addToCart(Request request) {
        Product p = find(request.param("ProductId"));
        int qty = number(request.param("Qty"));
        if (p == null) {
            return StandInServer.fail("Product not found.");
        } else if (qty < 1) {
            return StandInServer.fail("Enter a valid quantity.");
        }
        List<Line> cart = cart(request.member.userId);
        Line line = line(cart, p.ProductId);
        int total = qty + (line == null ? 0 : line.Qty);
        if (total > p.AvailabeStock) {
            return StandInServer.fail(p.AvailabeStock == 0 ? "This product is out of stock." : "Only " + p.AvailabeStock + " left in stock.");
        }
        if (line == null) {
            line = new Line();
            line.CartId = nextCartId();
            line.ProductId = p.ProductId;
            cart.add(line);
        }
        line.Qty = total;
        return count(StandInServer.ok("Product added to cart."), cart);
    }

    /** CartDetailActivity sends ProductId and the row's new quantity (larger or smaller). */
    Object changeQty(Request request) {
        List<Line> cart = cart(request.member.userId);
        Product p = find(request.param("ProductId"));
        Line line = p == null ? null : line(cart, p.ProductId);
        int qty = number(request.param("Qty"));
        if (line == null) {
            return StandInServer.fail("This product is not in your cart.");
        } else if (qty < 1) {
            return StandInServer.fail("Enter a valid quantity.");
        } else if (qty > p.AvailabeStock) {
            return StandInServer.fail("Only " + p.AvailabeStock + " left in stock.");
        }
        line.Qty = qty;
        return count(StandInServer.ok("Cart updated."), cart);
    }

    /** CartDetailActivity sends the row's CartId. */
    Object removeLine(Request request) {
        List<Line> cart = cart(request.member.userId);
        for (Line line : cart) {
            if (String.valueOf(line.CartId).equals(request.param("CartId"))) {
                cart.remove(line);
                return count(StandInServer.ok("Product removed from cart."), cart);
            }
        }
        return StandInServer.fail("This product is not in your cart.");
    }

    /**
     * The rows, the addresses (billing then shipping) and the totals: shipping is charged below
     * freeShippingFrom, and the shopping wallet pays what it can before the payment gateway.
     */
    Object cartDetail(Member member) {
        List<Line> cart = cart(member.userId);
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal price = BigDecimal.ZERO;
        for (Line line : cart) {
            Product p = find(String.valueOf(line.ProductId));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", line.CartId);
            row.put("Qty", line.Qty);
            row.put("ProductId", p.ProductId);
            row.put("Name", p.ProductName);
            row.put("Amount", p.Amount);
            row.put("Weight", p.Weight);
            for (int i = 0; i < 3; i++) {
                row.put("Image" + (i + 1), i < p.images.size() ? server.baseUrl() + p.images.get(i) : "");
            }
            rows.add(row);
            price = price.add(new BigDecimal(p.Amount).multiply(BigDecimal.valueOf(line.Qty)));
        }
        BigDecimal shipping = cart.isEmpty() || price.compareTo(data.freeShippingFrom) >= 0 ? BigDecimal.ZERO : data.shippingCharge;
        BigDecimal total = price.add(shipping);
        BigDecimal wallet = member.balance(Member.SHOP).max(BigDecimal.ZERO).min(total);
        Map<String, Object> reply = StandInServer.ok("");
        reply.put("TotalCartProduct", units(cart));
        reply.put("CartDetails", rows);
        reply.put("Address", data.addresses.getOrDefault(member.userId, new ArrayList<>()));
        reply.put("TotalProductPrice", price);
        reply.put("ShippingCharges", shipping);
        reply.put("TotalAmount", total);
        reply.put("PaybleAmountFromWallet", wallet);
        reply.put("PaymentgatewayAmount", total.subtract(wallet));
        return reply;
    }

    /** The cart count the app shows: the units in the cart. */
    private static Map<String, Object> count(Map<String, Object> reply, List<Line> cart) {
        reply.put("TotalCartCount", units(cart));
        return reply;
    }

    private static int units(List<Line> cart) {
        int units = 0;
        for (Line line : cart) {
            units += line.Qty;
        }
        return units;
    }

    private Product find(String productId) {
        for (Product p : data.products) {
            if (String.valueOf(p.ProductId).equals(productId)) {
                return p;
            }
        }
        return null;
    }

    private static Line line(List<Line> cart, int productId) {
        for (Line line : cart) {
            if (line.ProductId == productId) {
                return line;
            }
        }
        return null;
    }

    private int nextCartId() {
        int last = 0;
        for (List<Line> cart : data.carts.values()) {
            for (Line line : cart) {
                last = Math.max(last, line.CartId);
            }
        }
        return last + 1;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
