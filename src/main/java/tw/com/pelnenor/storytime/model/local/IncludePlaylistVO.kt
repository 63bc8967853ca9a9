package tw.com.pelnenor.storytime.model.local

import java.io.Serializable

// A playlist entry of a marketing response's "included" list
class IncludePlaylistVO : Serializable
