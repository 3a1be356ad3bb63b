package m8

typealias Model = dialog.WaitingDialog
