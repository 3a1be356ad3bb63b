/*
 * Gives WaitingDialog a second name; both names refer to the same type.
 */
package com.network.vpn.feature.main

typealias WaitingDialogFactory = dialog.WaitingDialog
