package tw.com.pelnenor.storytime.view.fragment.storage

// No-op action used by the storage screen preview.
internal object StorageScreenStorageScreenPreviewClosure : () -> Unit {
    override fun invoke() {}
}
