package tw.com.pelnenor.storytime.view.adapter

// No-op callback used as a default.
internal object CustomLayoutAdapterClosure : (String, String, String) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String) {}
}
