/*
 * Posts getindex and getstore to the shop server and checks what JSONOperation makes of them. Each
 * banner and goods object is flattened into one space-joined string, so a whole list is compared
 * in one assertion. The expected strings follow the seed data and the server's order: banners as
 * stored, and goods filtered by the activity, promotion and recommended flags.
 */
package http;

import static org.junit.Assert.assertEquals;

import com.renlerio.cn.ajdd.AppTestBase;

import info.BannerInfo;
import info.CommodityInfo;
import info.HomePagerInfo;
import info.StoreInfo;
import info.StoreListPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The parsers of the home page and the category stores, against the stand-in's real answers. */
public class JSONOperationTest extends AppTestBase {

    private static List<String> banners(List<BannerInfo> list) {
        List<String> out = new ArrayList<>();
        for (BannerInfo b : list) out.add(b.getAd_id() + " " + b.getAd_type() + " " + b.getAd_go_id() + " " + b.getLogo());
        return out;
    }

    private static List<String> goods(List<CommodityInfo> list) {
        List<String> out = new ArrayList<>();
        for (CommodityInfo c : list) {
            out.add(c.getGoods_id() + " " + c.getDefault_spec() + " " + c.getGoods_name() + " " + c.getTitle() + " "
                    + c.getPrice() + " " + c.getMarket_price() + " " + c.getSales() + " " + c.getDefault_image());
        }
        return out;
    }

    @Test
    public void homePagerDataKeepsEachSectionInItsPlace() throws Exception {
        // Region 112 keeps only goods of stores serving it. The activity goods 5 and 6 and the
        // promotion goods 4 and 6 all come from store 2.
        HomePagerInfo home = JSONOperation.getHomePagerData(post("getindex", "region_id", "112"));
        assertEquals(List.of("1 html 1 data/files/mall/ad/1.jpg", "2 goods 1 data/files/mall/ad/2.jpg",
                "3 store 2 data/files/mall/ad/3.jpg"), banners(home.getAd_one()));
        assertEquals(List.of("4 goods 4 data/files/mall/ad/4.jpg", "5 html 2 data/files/mall/ad/5.jpg"), banners(home.getAd_two()));
        assertEquals(3, home.getAd_three().size());
        assertEquals(List.of("5 5 水果软糖 多种口味 200g 6.50 8.00 66 data/files/store_2/goods_5/1_small.jpg",
                "6 6 冰红茶 柠檬味 500ml 3.00 3.50 120 data/files/store_2/goods_6/1_small.jpg"), goods(home.getActivity()));
        assertEquals(List.of("4 4 黄油曲奇饼干 丹麦风味 400g 15.00 18.00 40 data/files/store_2/goods_4/1_small.jpg",
                "6 6 冰红茶 柠檬味 500ml 3.00 3.50 120 data/files/store_2/goods_6/1_small.jpg"), goods(home.getPromotion()));
    }

    @Test
    public void storeListDataReadsStoresAndRecommendeds() throws Exception {
        // serves treats an empty region_id as every region, so only cate_id 6 filters. That leaves
        // stores 2 and 3, in seed order.
        StoreListPageInfo page = JSONOperation.getStoreListData(post("getstore", "cate_id", "6", "region_id", ""));
        List<String> stores = new ArrayList<>();
        for (StoreInfo s : page.getStores()) {
            // region_name is the full path that regionPath builds from the store's region up
            // through its parents.
            stores.add(s.getStore_id() + " " + s.getStore_name() + " " + s.getOwner_name() + " " + s.getRegion_id() + " "
                    + s.getRegion_name() + " " + s.getAddress() + " " + s.getTel() + " " + s.getMob() + " "
                    + s.getPraise_rate() + " " + s.getStore_logo() + " " + s.getGoods_count() + " " + s.getCredit_image());
        }
        assertEquals(List.of(
                "2 邻家便利店 何邻 11 浙江省 杭州市 湖墅南路 66 号 0571-86000002 13700000002 4.0 data/files/store_2/logo.jpg 3 static/images/credit_2.gif",
                "3 姑苏茶点 顾苏 221 江苏省 苏州市 姑苏区 观前街 18 号 0512-86000003 13700000003 5.0 data/files/store_3/logo.jpg 2 static/images/credit_2.gif"),
                stores);
        // Recommended goods are gathered store by store, so store 2's goods 4 precedes store 3's
        // goods 7.
        assertEquals(List.of("4 4 黄油曲奇饼干 丹麦风味 400g 15.00 18.00 40 data/files/store_2/goods_4/1_small.jpg",
                "7 7 苏式月饼 鲜肉酥皮 6 只装 28.00 35.00 25 data/files/store_3/goods_7/1_small.jpg"), goods(page.getRecommendeds()));
    }
}
