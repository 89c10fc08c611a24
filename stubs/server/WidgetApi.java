// Stand-in for the widget API server, which can't be had here: it serves the one endpoint that
// the widgets post to, POST /monthly/zujian, computing each month's figures from a bills file.
// Run: java stubs/server/WidgetApi.java PORT BILLS_FILE   (listens on 127.0.0.1 only)
// BILLS_FILE lines: ufolderid,yyyy-MM-dd,kind,amount  with kind shou (income), zhi (expense) or
// yusuan (that month's budget); # starts a comment.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetApi {
    record Bill(String folder, LocalDate day, String kind, BigDecimal amount) {}

    public static void main(String[] args) throws IOException {
        List<Bill> bills = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] f = line.split(",");
            bills.add(new Bill(f[0].trim(), LocalDate.parse(f[1].trim()), f[2].trim(), new BigDecimal(f[3].trim())));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/monthly/zujian", exchange -> answer(exchange, bills));
        server.start();
        System.out.println("widget API on http://127.0.0.1:" + server.getAddress().getPort() + "/monthly/zujian");
    }

    static void answer(HttpExchange exchange, List<Bill> bills) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "");
        } else if (token == null || token.isEmpty()) {
            send(exchange, 401, "");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String day = form.getOrDefault("day", "");
            send(exchange, 200, figures(bills, form.getOrDefault("ufolderid", ""), day.isEmpty() ? LocalDate.now() : LocalDate.parse(day)));
        }
    }

    static String figures(List<Bill> bills, String folder, LocalDate day) {
        List<Bill> own = bills.stream().filter(b -> b.folder().equals(folder)).toList();
        if (own.isEmpty()) {
            return "{\"code\":1,\"msg\":\"no bills in this folder\"}";
        }
        YearMonth month = YearMonth.from(day);
        LocalDate monday = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        BigDecimal shou = BigDecimal.ZERO, zhi = BigDecimal.ZERO, budget = BigDecimal.ZERO;
        BigDecimal[] week = new BigDecimal[7];
        Arrays.fill(week, BigDecimal.ZERO);
        for (Bill b : own) {
            int inWeek = (int) (b.day().toEpochDay() - monday.toEpochDay());
            if (b.kind().equals("zhi") && inWeek >= 0 && inWeek < 7) {
                week[inWeek] = week[inWeek].add(b.amount());
            }
            if (!YearMonth.from(b.day()).equals(month)) continue;
            switch (b.kind()) {
                case "shou" -> shou = shou.add(b.amount());
                case "zhi" -> zhi = zhi.add(b.amount());
                case "yusuan" -> budget = budget.add(b.amount());
                default -> { }
            }
        }
        BigDecimal money = budget.subtract(zhi);
        String cent = budget.signum() == 0 ? "0%"
                : number(money.multiply(BigDecimal.valueOf(100)).divide(budget, 2, RoundingMode.HALF_UP)) + "%";
        List<String> zhou = new ArrayList<>();
        for (BigDecimal d : week) zhou.add(number(d));
        return "{\"code\":0,\"result\":{\"yshou\":" + number(shou) + ",\"yzhi\":" + number(zhi)
                + ",\"jieyu\":" + number(shou.subtract(zhi)) + ",\"zhou\":[" + String.join(",", zhou) + "]"
                + ",\"money\":" + number(money) + ",\"cent\":\"" + cent + "\"}}";
    }

    static String number(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
