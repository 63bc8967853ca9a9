package tw.com.pelnenor.storytime.view.viewInterface

interface IMailPostOffice {

    fun clean()

    /**
     * 註冊信件 id
     */
    fun registerMailId(tag: String): Int

    /**
     * 撤銷註冊信件 id
     */
    fun unregister(tag: String)

    /**
     * 取得使用特定 tag 註冊的信件 id
     */
    fun getMailId(tag: String): Int

    // 發送信件
    fun sendMail(receiptId: Int?, mailMessage: String)

    // 拿取指定信件
    fun getMail(receiptId: Int?): String

    // 拿取符合條件的信件表單
    fun getMailList(receiptId: Int?): MutableList<String>

}
