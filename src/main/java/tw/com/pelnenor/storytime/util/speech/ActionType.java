package tw.com.pelnenor.storytime.util.speech;

import com.google.gson.annotations.SerializedName;

/**
 * 定義Google voice支援的用法
 */
public enum ActionType {

    invalid, // 無效的內容
    externalLink, // 外部連結
    shop, // 商店分類
    region, // 大分類
    store, // 頻道
    product, // 商品
    prod, // product
    sign, // 標籤(選單特價商品...等)
    back, // 返回
    search, // 輸入關鍵字
    home, // 首頁
    menu, // 選單
    member, // 會員中心
    shopCart, // 購物車
    collection, // 商品收藏
    express, // 宅配資訊查詢
    order, // 訂單資訊查詢
    open, // 開啟頁面
    addToCart, // 加入購物車
    checkout, // 結帳
    @SerializedName(value = "up", alternate = "scrollUp") up, // 向上滑動
    @SerializedName(value = "down", alternate = "scrollDown") down, // 向下滑動
    left,
    right,
    selectSpec, // 選擇商品規格
    selectSpecItem, // 選擇滿購品後選擇商品規格
    productDetail, // 開啟商品頁
    addQuantity, // 加一間數量
    selectQuantity, // 選擇數量
    lookProduct, // 選取商品
    continueShopping, // 繼續購物
    openMatchItem, // 沒有指定command、開啟匹配到的條目
    playGame, // 玩遊戲
    fingerGuess, // 猜拳
    fingerGuessing, // 猜拳中
    guessNumber, // 猜數字
    repeatGame, // 重玩一次
    confirmCheckout, // 確認結帳
    restart // 車頭重開
    ;

    /**
     * 轉換未知輸入到列舉
     *
     * @param keyword {@link ActionType}
     * @return if keyword invalid will return ActionType.invalid
     */
    public static ActionType convert(String keyword) {
        try {
            return ActionType.valueOf(keyword);
        } catch (Exception ignored) {
            return ActionType.invalid;
        }
    }
}
