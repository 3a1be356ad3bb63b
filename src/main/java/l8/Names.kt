package l8

typealias BaseFragment = base.BaseFragment
typealias LocationAdapter = adapter.BaseItemAdapter
typealias LocationItemHolder = adapter.BaseViewHolder
