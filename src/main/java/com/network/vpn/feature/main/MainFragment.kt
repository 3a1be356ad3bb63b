/*
 * Hosts a pager with a single HomeFragment page, built from analytics and reactive subjects taken
 * from the host activity. Each subject is read lazily, on first access, and that access happens
 * inside initViews when the HomeFragment lazy is forced. initViews therefore has to run while
 * hostActivity is attached; otherwise nothing is built.
 */
package com.network.vpn.feature.main

import analytics.AnalyticManager
import androidx.fragment.app.Fragment
import com.financialcompany.vpn.R
import feature.home.HomeFragment
import fragment.BaseFragment
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.fragment_main.*
import pager.PagerAdapter

class MainFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * Kotlin lazy caches whatever the first read returns, including null if no host activity was
     * attached then. Later reads never look up the activity again. The same holds for every
     * subject and manager lazy below.
     */
    private val connectSubjectLazy: Lazy<Subject<Unit>?> =
        lazy { hostActivity?.connectSubject }

    private val statusSubjectLazy: Lazy<Subject<Unit>?> =
        lazy { hostActivity?.statusSubject }

    private val refreshSubjectLazy: Lazy<Subject<Any>?> =
        lazy { hostActivity?.refreshSubject }

    private val disconnectSubjectLazy: Lazy<Subject<Unit>?> =
        lazy { hostActivity?.disconnectSubject }

    private val permissionSubjectLazy: Lazy<Subject<Boolean>?> =
        lazy { hostActivity?.permissionSubject }

    private val switchSubjectLazy: Lazy<Subject<Boolean>?> =
        lazy { hostActivity?.switchSubject }

    private val menuSubjectLazy: Lazy<Subject<Unit>?> =
        lazy { hostActivity?.menuSubject }

    private val premiumSubjectLazy: Lazy<Subject<Unit>?> =
        lazy { hostActivity?.premiumSubject }

    private val analyticManagerLazy: Lazy<AnalyticManager?> =
        lazy { hostActivity?.analyticManager }


    /**
     * Creates one HomeFragment on first access, passing analytics and then five subjects in this
     * fixed constructor order. Forcing it also forces those six lazies.
     */
    private val pagerAdapterLazy: Lazy<HomeFragment> =
        lazy {
            HomeFragment(
                analyticManagerLazy.value,
                statusSubjectLazy.value,
                switchSubjectLazy.value,
                menuSubjectLazy.value,
                refreshSubjectLazy.value,
                premiumSubjectLazy.value
            )
        }


    override fun initViews() {
        // With no host activity the pager is left without an adapter. The adapter pairs the
        // activity's fragment manager with this fragment's lifecycle.
        hostActivity?.let { hActivity ->
            val fragments: MutableList<Fragment> = ArrayList()
            fragments.add(pagerAdapterLazy.value)
            val pagerAdapter = PagerAdapter(fragments, hActivity.supportFragmentManager, lifecycle)
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = 1
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
