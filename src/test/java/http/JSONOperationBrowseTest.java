/*
 * Posts browse acts to the shop server and feeds the raw answers to JSONOperation's parsers. It
 * covers store detail with its goods categories, a store's goods list with category filter and
 * ordering, and goods detail with images and comments. The expected values come from the seed
 * data, shaped by the server's storeRow, goodsRow and comments.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlerio.cn.ajdd.AppTestBase;

import info.CommentInfo;
import info.GoodsClassInfo;
import info.GoodsDetailInfo;
import info.GoodsListInfo;
import info.StoreDetailInfo;

import java.util.List;

import org.junit.Test;

/** The browse parsers on the stand-in's real answers (store 1, goods 1 with two images and two comments). */
public class JSONOperationBrowseTest extends AppTestBase {

    @Test
    public void storeInfoGivesDetailAndCategoriesAllFirst() throws Exception {
        String answer = post("getstoreinfo", "store_id", "1");
        StoreDetailInfo store = JSONOperation.getStoreDetailData(answer);
        assertEquals("鲜果坊|13700000001|4.5|3|浙江省 杭州市 西湖区", store.getStore_name() + "|" + store.getMob() + "|"
                + store.getPraise_rate() + "|" + store.getGoods_count() + "|" + store.getRegion_name());

        List<GoodsClassInfo> cates = JSONOperation.getGoodsClassData(answer);
        assertEquals(3, cates.size());
        // getstoreinfo answers only the store's own categories, so the 全部 row with an empty id
        // comes from the parser. Two top categories plus that row make 3.
        assertEquals("|全部", cates.get(0).getId() + "|" + cates.get(0).getValue());
        assertEquals("101", cates.get(1).getId());
        assertEquals("103|时令水果", cates.get(1).getChildren().get(1).getId() + "|"
                + cates.get(1).getChildren().get(1).getValue());
        assertEquals(0, cates.get(2).getChildren().size());
        // An error answer has no store_gcates: no "全部" row either.
        assertEquals(0, JSONOperation.getGoodsClassData(post("getstoreinfo", "store_id", "99")).size());
    }

    @Test
    public void goodsListKeepsServerOrderAndEveryRow() throws Exception {
        // Ordering by add_time with type desc puts the newest goods first: goods 3 leads and goods
        // 1 comes last.
        List<GoodsListInfo> goods = JSONOperation.getGoodsListData(
                post("getgoodslist", "store_id", "1", "order", "add_time", "type", "desc"));
        assertEquals(3, goods.size());
        assertEquals("3|19.90|1", goods.get(0).getGoods_id() + "|" + goods.get(0).getPrice() + "|" + goods.get(2).getGoods_id());
        assertEquals("1", goods.get(2).getDefault_spec());
        // cate_id 102 keeps goods filed under 102 or under a child of 102. One goods of store 1
        // matches.
        assertEquals(1, JSONOperation.getGoodsListData(post("getgoodslist", "store_id", "1", "cate_id", "102")).size());
        // Without store_id the server answers a 400 failure, which the parser turns into an empty
        // list.
        assertEquals(0, JSONOperation.getGoodsListData(post("getgoodslist")).size());
    }

    @Test
    public void goodsDetailAndAllComments() throws Exception {
        // The user_id lets the server fill is_collect, here 0. Each getgoodsinfo call also raises
        // the goods' view count.
        GoodsDetailInfo g = JSONOperation.getGoodsDetailsData(post("getgoodsinfo", "id", "1", "user_id", "3"));
        assertEquals("红富士苹果|12.80|35|2|0|1", g.getGoods_name() + "|" + g.getPrice() + "|" + g.getSales() + "|"
                + g.getComments() + "|" + g.getIs_collect() + "|" + g.getDefault_spec());
        assertEquals("鲜果坊|文三路 88 号|data/files/store_1/logo.jpg", g.getStore_name() + "|" + g.getAddress() + "|" + g.getStore_logo());
        assertEquals(2, g.get_images().size());
        assertEquals("data/files/store_1/goods_1/2.jpg", g.get_images().get(1).getImage_url());
        assertTrue(g.getDescription().contains("红富士"));
        assertEquals(2, g.getCommentInfoList().size());
        // Comments come newest evaluation_time first, so the seed buyer's 4-star comment is first.
        assertEquals("buyer|4", g.getCommentInfoList().get(0).getBuyer_name() + "|" + g.getCommentInfoList().get(0).getEvaluation());

        List<CommentInfo> all = JSONOperation.getAllCommentData(post("getcomment", "goods_id", "1"));
        assertEquals(2, all.size());
        assertEquals("lily|苹果很甜，下次还买。", all.get(1).getBuyer_name() + "|" + all.get(1).getComment());
        // Goods 2 has no comments, and the empty array parses to an empty list.
        assertEquals(0, JSONOperation.getAllCommentData(post("getcomment", "goods_id", "2")).size());
    }
}
