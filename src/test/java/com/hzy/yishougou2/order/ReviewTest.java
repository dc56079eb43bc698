/*
 * Checks reviews for member 1. The first test writes a review with a rating, text and a picture
 * from the 待评价 list, then finds it on the goods' reviews tab and in My reviews. The other tests
 * page through My reviews and check a refused review. myReviews() opens My reviews from the 我的 tab
 * and waits for a given text. The comment records live in the server db's comment area loaded from
 * seed-comment.json, so rows added there before a screen opens are what it is served.
 */
package com.hzy.yishougou2.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Addacomment;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MyCommentActivity;
import com.hzy.yishougou2.activity.MyOrderActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.CommentApi;

/** Reviews and My reviews, on the comment area's comment!comment_add / comment_list / comment_member_list. */
public class ReviewTest extends OrderFlowTest {

    private static MyCommentActivity myReviews(MainActivity main, String shown) {
        // Waits for a given text, so callers pass one of the rows they expect to see first.
        click(main, R.id.rl_comment);
        MyCommentActivity reviews = next(main, MyCommentActivity.class);
        waitFor(() -> texts(reviews).contains(shown));
        return reviews;
    }

    @Test
    public void reviewFromToReviewThenShownOnTheGoodsAndInMyReviews() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A picture file for the picker to list at position 0.
        Files.write(new File(pictures, "pan.jpg").toPath(), new byte[]{7, 7});
        MainActivity main = mainTab(3);
        click(main, R.id.linear_uncomment);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        ListView lv = shownList(orders).getRefreshableView();
        // On 待评价, the first action of the 不粘炒锅 order opens Addacomment.
        tap(row(orders, lv, R.id.tv_shopname, "不粘炒锅"), R.id.tv_orderOperate1);
        Addacomment review = next(orders, Addacomment.class);

        ((RatingBar) review.findViewById(R.id.rabar_addacomment)).setRating(4);
        type(review, R.id.Edit_addacomment, "锅很好用，不粘。");
        GridView grid = review.findViewById(R.id.gv_comment);
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(review).getNextStartedActivity();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick);
        // As in the return form, child 0 is the confirm Button and child 1 the picture list; one
        // picture is ticked.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((Button) root.getChildAt(0)).performClick();
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One picture plus one more cell make 2.
        assertEquals(2, grid.getAdapter().getCount());
        click(review, R.id.btn_publish);
        // Publishing closes the screen, and 评论成功 is the toast left afterwards.
        waitFor(review::isFinishing);
        assertEquals("评论成功", toast());

        // on the goods' reviews tab (the goods row of 待评价 opens the goods)
        row(orders, lv, R.id.tv_shopname, "不粘炒锅").findViewById(R.id.all_chidview_item).performClick();
        // The tap just above, on the goods row's all_chidview_item, opens Commoditydetail for the
        // goods.
        Commoditydetail goods = next(orders, Commoditydetail.class);
        waitFor(() -> texts(goods).contains("不粘炒锅"));
        click(goods, R.id.comments_text_tab_2);
        waitFor(() -> texts(goods).contains("锅很好用，不粘。"));

        // and in My reviews
        myReviews(main, "锅很好用，不粘。");
    }

    @Test
    public void myReviewsListsTheMembersOwnReviewsPageByPage() {
        // nine newer reviews of the member's, so that the seed's older two end the first page and start the next
        List<CommentApi.Comment> all = server.db().area(CommentApi.State.class, "seed-comment.json").comments;
        // Adds nine reviews, ids 101 to 109, by member 1 on goods 2. Each is newer than the last,
        // with datelines 1500000001 to 1500000009.
        for (int i = 1; i <= 9; i++) {
            CommentApi.Comment c = new CommentApi.Comment();
            c.comment_id = 100 + i;
            c.goods_id = 2;
            c.member_id = 1;
            c.type = 1;
            c.content = "评价" + i;
            c.dateline = 1500000000L + i;
            all.add(c);
        }
        // Waits for 评价9, the newest review.
        MyCommentActivity reviews = myReviews(mainTab(3), "评价9");
        PullToRefreshListView list = reviews.findViewById(R.id.Lv_mycomment);
        ListView lv = list.getRefreshableView();
        // Scrolls to the last row before the pull up for the next page.
        lv.setSelection(lv.getCount() - 1);
        pull(reviews, list, false);
        // the list's header and 11 rows
        waitFor(() -> lv.getCount() == 12);
        // Position 10 brings rows 10 and 11, the seed's two reviews, into view after the header at
        // 0.
        lv.setSelection(10);
        assertTrue(texts(reviews).containsAll(asList("明前绿茶", "茶香浓郁。", "味道不错，就是有点咸。", "坚果礼盒")));
        // not a consultation, not another member's review
        assertFalse(texts(reviews).contains("保质期多久？"));
        assertFalse(texts(reviews).contains("坚果很新鲜，包装结实。"));
        // an empty page keeps them; pull down shows the first page again
        pull(reviews, list, false);
        // The wait ends once the empty page has answered; the count must then still be 12.
        waitFor(() -> !list.isRefreshing());
        assertEquals(12, lv.getCount());
        lv.setSelection(0);
        pull(reviews, list, true);
        // Pull down reloads only the first page: the header and 10 rows make 11.
        waitFor(() -> lv.getCount() == 11);
    }

    @Test
    public void aRefusedReviewKeepsTheScreen() {
        signIn("13800000001", "123456");
        // good_id 7 is the goods of the completed 不粘炒锅 order.
        Addacomment review = start(Addacomment.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                Addacomment.class).putExtra("good_id", 7));
        ((RatingBar) review.findViewById(R.id.rabar_addacomment)).setRating(4);
        // The rating is set but there is no text, so the review is refused with 请输入评论内容.
        click(review, R.id.btn_publish);
        waitFor(() -> "请输入评论内容".equals(toast()));
        assertFalse(review.isFinishing());
    }
}
