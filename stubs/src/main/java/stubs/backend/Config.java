// Stand-in backend, the rest: system config, switches, notice, version, help, report, feedback, file upload and download, captcha image, and the shop web pages with their small API.
package stubs.backend;

import static stubs.backend.Backend.*;

import com.sun.net.httpserver.HttpExchange;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

final class Config {
    static final List<Map<String, Object>> GOODS = List.of(
            map("goodsId", "1", "name", "中性笔（12支装）", "price", "19.90", "cents", 1990L),
            map("goodsId", "2", "name", "A5 笔记本", "price", "9.90", "cents", 990L),
            map("goodsId", "3", "name", "保温杯 500ml", "price", "59.00", "cents", 5900L));

    static Map<String, Object> goods(String id) {
        return GOODS.stream().filter(g -> g.get("goodsId").equals(id)).findFirst().orElse(null);
    }

    static void routes() {
        // [0] order centre, [1] shop cart, [2] shop home (BASE_SHOP_URL = [2] before '#'), served by this server
        on("pageUrlConfig/selectAll2", false, r -> List.of(map("path", r.url("shop/#/orders"), "name", "订单中心"),
                map("path", r.url("shop/#/shoppingCart"), "name", "购物车"), map("path", r.url("shop/#/"), "name", "商城首页")));
        on("config/registerSwitch", false, r -> db.registerSwitch);
        on("config/androidDeviceMark", false, r -> db.deviceMark);
        on("config/msgHomePage", false, r -> db.homeNotice);
        on("app/version/find", false, r -> map("appVersion", db.appVersion, "wasForceUpdate", db.forceUpdate, "apkUrl", db.apkUrl));
        on("help/find/list", true, r -> db.help);
        on("report/getReportContent", true, r -> db.reportTypes);
        on("report/add", true, r -> {
            String content = r.s("content");
            if (db.reportTypes.stream().noneMatch(content::startsWith)) throw new Fail("请选择举报类型");
            if (r.s("toObjectId").isEmpty()) throw new Fail("举报对象不存在");
            return store(db.reports, "fromUid", r.user.im(), "content", content, "reportUrl", r.s("reportUrl"), "toObjectId", r.s("toObjectId"), "reportType", r.s("reportType"));
        });
        on("opetion/add", true, r -> {
            int type = r.i("type", 0);
            if (type != 1 && type != 2) throw new Fail("反馈类型错误");
            if (r.s("content").isEmpty()) throw new Fail("请输入反馈内容");
            return store(db.feedback, "type", type, "uid", r.user.im(), "content", r.s("content"), "orderId", r.s("orderId"));
        });
        on("file/up/file", false, r -> {
            if (r.file == null || r.file.length == 0) throw new Fail("请选择文件");
            if (r.file.length > 10 << 20) throw new Fail("文件不能超过 10MB");
            String ext = r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String name = db.nextId() + ext, type = URLConnection.guessContentTypeFromName(name);
            // Uploads are held only in memory in db.files, so after reset() or a restart their
            // files/ URLs answer 404.
            db.files.put(name, new Object[]{type != null ? type : r.fileType, r.file});
            return r.url("files/" + name);
        });
        // the shop pages' own API
        on("shop/api/goods", false, r -> GOODS);
        on("shop/api/orders", false, r -> {
            List<Object> out = new ArrayList<>();
            for (int i = db.orders.size() - 1; i >= 0; i--) {
                Map<String, Object> o = db.orders.get(i);
                if (o.get("userId").equals(r.s("userId")) && (r.i("orderState", 0) == 0 || o.get("orderState").equals(r.i("orderState", 0)))) out.add(o);
            }
            return out;
        });
        on("shop/api/address", false, r -> {
            if (r.ex.getRequestMethod().equals("POST")) {
                if (r.s("name").isEmpty() || r.s("tel").isEmpty() || r.s("address").isEmpty()) throw new Fail("请填写完整的收货信息");
                Map<String, Object> a = map("addressId", String.valueOf(db.nextId()), "userId", r.s("userId"), "name", r.s("name"), "tel", r.s("tel"), "address", r.s("address"));
                db.addresses.add(a);
                return a;
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : db.addresses) if (a.get(r.s("id").isEmpty() ? "userId" : "addressId").equals(r.s(r.s("id").isEmpty() ? "userId" : "id"))) out.add(a);
            return out;
        });
    }

    static Object store(List<Map<String, Object>> into, Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("id", String.valueOf(db.nextId()));
        m.put("createTime", time(now()));
        into.add(m);
        return m.get("id");
    }

    /** Non-JSON answers: uploaded files, the captcha image, the shop page. */
    static boolean serveRaw(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("files/")) {
            Object[] f;
            synchronized (Backend.class) { f = db.files.get(path.substring(6)); }
            if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, (String) f[0], (byte[]) f[1]);
            return true;
        }
        if (path.equals("user/captcha")) {
            String text;
            synchronized (Backend.class) { text = Accounts.newCaptcha(Backend.parse(ex, path).query.getOrDefault("deviceId", "")); }
            send(ex, 200, "image/png", captchaPng(text));
            return true;
        }
        if (path.equals("shop") || path.equals("shop/")) {
            send(ex, 200, "text/html; charset=utf-8", SHOP_PAGE.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    static byte[] captchaPng(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random rnd = new Random();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One page for every shop URL (#/, #/shoppingCart, #/order_details, #/orders, #/consignee); it talks to the app through window.android.webCallback. */
    static final String SHOP_PAGE = """
            <!doctype html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1"><title>mall</title>
            <style>body{font-family:sans-serif;margin:0;padding:12px}nav a{margin-right:12px}.row{border-bottom:1px solid #ddd;padding:8px 0}button{margin:4px}</style></head>
            <body><nav><a href="#/">首页</a><a href="#/shoppingCart">购物车</a><a href="javascript:bridge('customerService')">客服</a><a href="javascript:bridge('goBack')">返回</a></nav>
            <div id="app"></div>
            <script>
            const app = document.getElementById('app');
            function bridge(action, params) {
              if (window.android) android.webCallback(location.href, JSON.stringify(params || {}), action);
              else console.log('bridge', action, params);
            }
            function route() { const h = location.hash.slice(1) || '/', i = h.indexOf('?'); return [i < 0 ? h : h.slice(0, i), new URLSearchParams(i < 0 ? '' : h.slice(i + 1))]; }
            async function api(p, opt) { const j = await (await fetch('/shop/api/' + p, opt)).json(); if (j.code !== 200) throw new Error(j.msg); return j.data; }
            function cart() { return JSON.parse(localStorage.getItem('cart') || '{}'); }
            function esc(s) { return String(s).replace(/[&<>"']/g, c => '&#' + c.charCodeAt(0) + ';'); }
            function add(id, d) { const c = cart(); c[id] = (c[id] || 0) + (d || 1); if (c[id] <= 0) delete c[id]; localStorage.setItem('cart', JSON.stringify(c)); render(); }
            // Opens the order page through the app (default bridge action) so that the app knows the order URL for chooseAddress.
            function settle(goods) { if (window.android) bridge('order_details', {goods}); else location.hash = '#/order_details?goods=' + goods; }
            function pay() { if (!window.order.receivingInfo) return alert('请选择收货地址'); bridge('navigation_settlement', window.order); }
            async function addAddress(userId) {
              const body = new URLSearchParams({userId, name: n.value, tel: t.value, address: a.value});
              try { await api('address', {method: 'POST', body}); render(); } catch (e) { alert(e.message); }
            }
            async function render() {
              const [path, q] = route(), goods = await api('goods'), byId = Object.fromEntries(goods.map(g => [g.goodsId, g]));
              const userId = q.get('userId') || '';
              if (path === '/shoppingCart') {
                document.title = '购物车';
                const c = cart(), ids = Object.keys(c);
                app.innerHTML = ids.length ? ids.map(id => `<div class="row">${esc(byId[id].name)} ￥${byId[id].price} × ${c[id]}
                  <button onclick="add('${id}',-1)">-</button><button onclick="add('${id}')">+</button></div>`).join('')
                  + `<button onclick="settle('${ids.map(id => id + ':' + c[id]).join(',')}')">去结算</button>` : '<p>购物车是空的</p>';
              } else if (path === '/order_details') {
                document.title = '确认订单';
                const list = (q.get('goods') || '').split(',').map(x => x.split(':')).filter(([id]) => byId[id])
                  .map(([id, n]) => ({goodsId: id, name: byId[id].name, price: byId[id].price, num: +n}));
                const total = list.reduce((s, x) => s + Math.round(x.price * 100) * x.num, 0);
                const addr = q.get('addressId') ? (await api('address?id=' + q.get('addressId')))[0] : null;
                window.order = {list, orderTotalPrice: (total / 100).toFixed(2), receivingInfo: addr ? addr.name + ' ' + addr.tel + ' ' + addr.address : ''};
                app.innerHTML = list.map(x => `<div class="row">${esc(x.name)} ￥${x.price} × ${x.num}</div>`).join('')
                  + `<p>收货地址：${addr ? esc(order.receivingInfo) : '未选择'} <a href="#/consignee?choose=1&userId=${userId}">选择地址</a></p>`
                  + `<p>合计 ￥${order.orderTotalPrice}</p><button onclick="pay()">提交订单</button>`;
              } else if (path === '/orders') {
                document.title = '订单中心';
                const orders = await api('orders?userId=' + userId + '&orderState=' + (q.get('orderState') || '0'));
                app.innerHTML = [['0', '全部'], ['1', '待付款'], ['2', '待收货'], ['4', '已完成']].map(([s, n]) => `<a href="#/orders?userId=${userId}&orderState=${s}">${n}</a> `).join('')
                  + (orders.length ? orders.map(o => `<div class="row">订单 ${o.orderId} ￥${o.orderTotalPrice} ${o.createTime}<br>
                    ${o.list.map(x => esc(x.name) + ' × ' + x.num).join('，')}<br><button onclick="bridge('navigation_feedback', {orderId: '${o.orderId}'})">商城反馈</button></div>`).join('') : '<p>暂无订单</p>');
              } else if (path === '/consignee') {
                document.title = '收货地址';
                const list = await api('address?userId=' + userId);
                app.innerHTML = list.map(a => `<div class="row" onclick="${q.get('choose') ? `bridge('chooseAddress', {addressId: '${a.addressId}'})` : ''}">
                  ${esc(a.name)} ${esc(a.tel)}<br>${esc(a.address)}</div>`).join('')
                  + `<h4>新增地址</h4><input id="n" placeholder="收货人"><input id="t" placeholder="手机号"><input id="a" placeholder="详细地址">
                  <button onclick="addAddress('${userId}')">保存</button>`;
              } else {
                document.title = '商城';
                app.innerHTML = goods.map(g => `<div class="row">${esc(g.name)} ￥${g.price}
                  <button onclick="add('${g.goodsId}')">加入购物车</button><button onclick="settle('${g.goodsId}:1')">立即购买</button></div>`).join('');
              }
            }
            window.onhashchange = render;
            render();
            </script></body></html>
            """;
}
