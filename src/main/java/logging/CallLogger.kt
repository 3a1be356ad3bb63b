package logging

import dialog.WaitingDialog

/** The waiting dialog under the name the injector builds it by. */
class CallLogger : WaitingDialog()
