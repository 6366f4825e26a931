/*
 * Shows a help screen with a title and a list of question-and-answer pairs, chosen by the integer
 * "faq_type" passed in by start. onCreate reads the type, fills a list of FaqViewModel.FaqBean
 * string-resource pairs, and picks a matching title id. It then stores a FaqAdapter for that list
 * on the view model and attaches it to the RecyclerView. The view model comes from the
 * application-level factory that this activity returns.
 */
package com.renvozo.library.account.activity.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.faq.ui.FaqViewModel
import account.sdk.res.AccountIdRes
import account.sdk.res.AccountLayoutRes
import account.sdk.res.StringIds
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.widget.MeltaZaNewTopBar

class MeltaZaFAQActivity : BaseMeltaZaActivity(), HasDefaultViewModelProviderFactory {

    companion object {

        /**
         * When the caller is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
         * refuses to start an activity from a non-activity context without it.
         */
        fun start(context: Context, faqType: Int) {
            val starter = Intent(context, MeltaZaFAQActivity::class.java)
            starter.putExtra("faq_type", faqType)
            if (context !is Activity) {
                starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(starter)
        }
    }

    /**
     * The view model is resolved lazily on its first use inside onCreate, after super.onCreate.
     * ViewModelProvider(this) builds it through the factory returned by
     * getDefaultViewModelProviderFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[FaqViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AccountLayoutRes.meltaza_faq)

        val newTopBar = findViewById<MeltaZaNewTopBar>(AccountIdRes.account_sdk_new_top_bar)
        newTopBar.setOnBackClickListener { finish() }

        val recyclerView =findViewById<RecyclerView>(AccountIdRes.recycler_view)
        val tvFaqTitle = findViewById<TextView>(AccountIdRes.tv_faq_title)
        with (viewModel) {

            // A missing extra defaults to 1. Any value other than 2 or 3, including 1, reaches the
            // else branch and shows the mobile-code list.
            val faqType = intent.getIntExtra("faq_type", 1)

            // Filled inside the when below; its size is 2 for types 2 and 3, and 4 for every other
            // type.
            val list = mutableListOf<FaqViewModel.FaqBean>()

            // Type 2: e-mail code, type 3: already registered, anything else: mobile code
            val faqTitle = when(faqType) {
                2 -> {
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_email_verification_code_answer_1,
                        StringIds.account_sdk_faq_email_verification_code_answer_desc_1))
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_email_verification_code_answer_2,
                        StringIds.account_sdk_faq_email_verification_code_answer_desc_2))
                    StringIds.account_sdk_faq_email_verification_code_title
                }
                3 -> {
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_phone_or_email_is_registered_answer_1,
                        StringIds.account_sdk_faq_phone_or_email_is_registered_answer_desc_1))
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_phone_or_email_is_registered_answer_2,
                        StringIds.account_sdk_faq_phone_or_email_is_registered_answer_desc_2))
                    StringIds.account_sdk_faq_phone_or_email_is_registered_title
                }
                else -> {
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_mobile_verification_code_answer_1,
                        StringIds.account_sdk_faq_mobile_verification_code_answer_desc_1))
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_mobile_verification_code_answer_2,
                        StringIds.account_sdk_faq_mobile_verification_code_answer_desc_2))
                    // Answers 3 and 4 pass 0 in place of a description resource id, unlike the
                    // first two answers.
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_mobile_verification_code_answer_3, 0))
                    list.add(FaqViewModel.FaqBean(StringIds.account_sdk_faq_mobile_verification_code_answer_4, 0))
                    StringIds.account_sdk_faq_mobile_verification_code_title
                }
            }
            // The adapter is kept on the view model's faqAdapter property before it is attached to
            // the list.
            faqAdapter = FaqViewModel.FaqAdapter(list)
            // faqTitle is the string resource id produced by the last expression of the chosen
            // when branch.
            tvFaqTitle.setText(faqTitle)
            recyclerView.adapter = faqAdapter
        }

    }

    /**
     * Supplies the application-scoped AndroidViewModelFactory singleton, which
     * ViewModelProvider(this) uses for every view model this activity requests.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
}
