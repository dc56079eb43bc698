// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Reviews (type 1) and consultations (type 2): comment!comment_list.do, comment_member_list.do, comment_add.do. */
public class CommentApi {

    /** The comments' state, seeded from shopserver/seed-comment.json. */
    public static class State {
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int comment_id;
        public int goods_id;
        public int member_id;
        /** 1 review, 2 consultation. */
        public int type;
        public String content;
        public int grade;
        /** Seconds. */
        public long dateline;
        /** The shop's reply, "" for none. */
        public String reply = "";
        public long replytime;
        /** URLs of the pictures sent with it. */
        public List<String> images = new ArrayList<>();
    }

    private static final String[] LEVELS = {"普通会员", "微商", "代理商", "厂商"};

    public static void register(ShopServer s) {
        s.on("comment!comment_list.do", CommentApi::list);
        s.on("comment!comment_member_list.do", CommentApi::memberList);
        s.on("comment!comment_add.do", CommentApi::add);
    }

    public static State state(Call c) {
        return c.db.area(State.class, "seed-comment.json");
    }

    /** goods_id, type, page, pageSize → detail.comment_list of {comment_id, uname, levelname, face, content, grade, dateline, reply, replytime}. */
    static JsonObject list(Call c) {
        int goodsId = c.intParam("goods_id", 0);
        int type = c.intParam("type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (Comment cm : state(c).comments) {
            Db.Member m = c.db.member(cm.member_id);
            if (cm.goods_id == goodsId && cm.type == type && m != null) {
                JsonObject o = row(cm);
                o.addProperty("uname", m.uname);
                o.addProperty("levelname", LEVELS[m.enter_type]);
                o.addProperty("face", c.url(m.face));
                rows.add(o);
            }
        }
        return c.ok("", page(c, rows));
    }

    /** Signed in: type, page, pageSize → the member's own, each with its goods' name and image. */
    static JsonObject memberList(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.reply(0, "您未登录或登录超时", page(c, new ArrayList<JsonObject>()));
        }
        int type = c.intParam("type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (Comment cm : state(c).comments) {
            Db.Goods g = c.db.goods(cm.goods_id);
            if (cm.member_id == m.member_id && cm.type == type && g != null) {
                JsonObject o = row(cm);
                o.addProperty("goods_id", g.goods_id);
                o.addProperty("name", g.name);
                o.addProperty("image", c.url(g.image));
                rows.add(o);
            }
        }
        return c.ok("", page(c, rows));
    }

    /** Signed in, multipart: goods_id, type, content, grade, image files (kept with c.save). */
    static JsonObject add(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        if (c.db.goods(c.intParam("goods_id", 0)) == null) {
            return c.fail("商品不存在");
        }
        String content = c.param("content") == null ? "" : c.param("content").trim();
        if (content.isEmpty()) {
            return c.fail("请输入评论内容");
        }
        Comment cm = new Comment();
        for (Comment other : state(c).comments) {
            cm.comment_id = Math.max(cm.comment_id, other.comment_id);
        }
        cm.comment_id++;
        cm.goods_id = c.intParam("goods_id", 0);
        cm.member_id = m.member_id;
        cm.type = c.intParam("type", 1);
        cm.content = content;
        cm.grade = c.intParam("grade", 0);
        cm.dateline = System.currentTimeMillis() / 1000;
        for (Call.Upload f : c.files("image")) {
            cm.images.add(c.save(f));
        }
        state(c).comments.add(cm);
        return c.ok("评论成功", null);
    }

    private static JsonObject row(Comment cm) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", cm.comment_id);
        o.addProperty("content", cm.content);
        o.addProperty("grade", cm.grade);
        o.addProperty("dateline", cm.dateline);
        o.addProperty("reply", cm.reply);
        o.addProperty("replytime", cm.replytime);
        return o;
    }

    /** {comment_list: {pageSize, totalPageCount, currentPageNo, totalCount, result}} for page/pageSize, newest first. */
    private static JsonObject page(Call c, List<JsonObject> rows) {
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        int page = Math.max(1, c.intParam("page", 1));
        JsonArray result = new JsonArray();
        for (int i = rows.size() - 1 - (page - 1) * pageSize; i >= 0 && result.size() < pageSize; i--) {
            result.add(rows.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("pageSize", pageSize);
        list.addProperty("totalPageCount", (rows.size() + pageSize - 1) / pageSize);
        list.addProperty("currentPageNo", page);
        list.addProperty("totalCount", rows.size());
        list.add("result", result);
        JsonObject d = new JsonObject();
        d.add("comment_list", list);
        return d;
    }
}
