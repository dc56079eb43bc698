package com.hzy.yishougou2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.Db;

/** The goods list: sorting both ways, paging by pulling, and opening a goods. */
public class GoodsListTest extends ShopTest {

    /** The names the grid shows, in order. */
    static List<String> names(SearchActivity list) {
        // This call lays the window out so the grid has children to read.
        texts(list);
        GridView grid = list.findViewById(R.id.gv_plist);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(text(grid.getChildAt(i), R.id.tv_goodName));
        }
        return out;
    }

    static void sortBy(SearchActivity list, int id, String first) {
        click(list, id);
        // the tap empties the list at once, and only its reply fills it again: the grid's views may still be the last sort's
        GridView grid = list.findViewById(R.id.gv_plist);
        waitFor(() -> grid.getAdapter().getCount() > 0 && names(list).get(0).equals(first));
    }

    @Test
    public void tagListSortsBothWaysPagesAndOpensTheGoods() {
        // Ten more goods under tag 1 make 13 in all, so page 1 shows 10 and pulling up adds the
        // last 3. Prices run from 101 to 110, sales from 1 to 10, and commissions from 0.01 to
        // 0.10.
        for (int i = 1; i <= 10; i++) {
            Db.Goods g = new Db.Goods();
            g.goods_id = 100 + i;
            g.name = "赠品" + i;
            g.number = "Z" + i;
            g.cat_id = 11;
            g.tag_ids.add(1);
            g.price = 100 + i;
            g.sales = i;
            g.commission = i / 100.0;
            g.enable_store = 10;
            g.image = "img/z" + i + ".png";
            server.db().goods.add(g);
        }
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.Tv_eightpm) != null);
        click(main, R.id.Tv_eightpm);
        SearchActivity list = next(main, SearchActivity.class);
        waitFor(() -> names(list).size() == 10);
        assertEquals("坚果礼盒", names(list).get(0));
        assertEquals("手撕牛肉干", names(list).get(1));

        // A column's first tap sorts high to low and its second low to high. 赠品10 has the top
        // price of 110, and 赠品1 the lowest sales of 1.
        sortBy(list, R.id.tab_price_btn, "赠品10");
        sortBy(list, R.id.tab_price_btn, "手撕牛肉干");
        sortBy(list, R.id.tab_xiaoliang_btn, "坚果礼盒");
        sortBy(list, R.id.tab_xiaoliang_btn, "赠品1");
        // after another column, commission starts descending
        sortBy(list, R.id.tab_yongjin_btn, "纯棉T恤");
        sortBy(list, R.id.tab_yongjin_btn, "赠品1");
        // The filter tab returns the default order.
        sortBy(list, R.id.tab_filter_layout, "坚果礼盒");

        // pull up: the next page is added; pull down: page 1 again, as the server now has it
        HomeTest.drag(list.findViewById(R.id.pull_refresh_list), -600);
        waitFor(() -> names(list).size() == 13);
        assertEquals("赠品10", names(list).get(12));
        server.db().goods(1).name = "坚果礼盒（新）";
        // The list is scrolled back to its top so the downward drag reloads instead of scrolling.
        list.<ListView>findViewById(android.R.id.list).setSelection(0);
        HomeTest.drag(list.findViewById(R.id.pull_refresh_list), 600);
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("坚果礼盒（新）"));

        GridView grid = list.findViewById(R.id.gv_plist);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // In the default order, the second row is goods 2.
        assertEquals("2", nextIntent(list, Commoditydetail.class).getStringExtra("goods_id"));
    }

    @Test
    public void aNewSortEmptiesTheGridAtOnce() {
        SearchActivity list = start(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_id", "1"));
        waitFor(() -> names(list).size() == 3);
        click(list, R.id.tab_price_btn);
        // laid out before the sort's reply: no goods of the last sort are left to tap
        texts(list);
        assertEquals(0, list.<GridView>findViewById(R.id.gv_plist).getChildCount());
        waitFor(() -> names(list).size() == 3);
    }
}
