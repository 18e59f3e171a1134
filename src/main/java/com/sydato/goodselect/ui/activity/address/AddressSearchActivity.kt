/*
 * Lets the user type a keyword and choose whether to search saved delivery addresses by phone
 * number or by receiver, then returns that choice to the caller. A TextWatcher rewrites both
 * option labels on every edit. It shows them, the clear icon and the two divider lines only while
 * the field is non-empty. Picking an option puts the keyword and a type code into the result
 * Intent and closes the screen, while cancel closes without setting a result.
 */
package com.sydato.goodselect.ui.activity.address

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.sydato.goodselect.R
import com.sydato.goodselect.base.BaseActivity

@Route(path = "/address/search")
class AddressSearchActivity: BaseActivity() {

    @BindView(R.id.et_search)
    lateinit var mSearchEt: EditText

    @BindView(R.id.tv_search_by_phone)
    lateinit var mSearchByPhone: TextView

    @BindView(R.id.tv_search_by_address)
    lateinit var mSearchByAddress: TextView

    @BindView(R.id.iv_clear)
    lateinit var mClearTv: ImageView

    @BindView(R.id.v_line01)
    lateinit var mLineV01: View

    @BindView(R.id.v_line02)
    lateinit var mLineV02: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mSearchEt.addTextChangedListener(object: TextWatcher {
            // Reads the field directly instead of s. The labels are reformatted even for an empty
            // keyword and are simply hidden below in that case.
            override fun afterTextChanged(s: Editable?) {
                val keyword = mSearchEt.text.toString()

                mSearchByPhone.text = java.lang.String.format("搜索手机号是“%s”的收货地址", keyword)
                mSearchByAddress.text = java.lang.String.format("搜索收货人是“%s”的收货地址", keyword)

                // Only an empty string hides the options; input of only whitespace, such as a
                // single space, counts as a keyword and shows them.
                if (keyword.isEmpty()) {
                    mSearchByPhone.visibility = View.GONE
                    mSearchByAddress.visibility = View.GONE
                    mClearTv.visibility = View.GONE
                    mLineV01.visibility = View.GONE
                    mLineV02.visibility = View.GONE
                } else {
                    mSearchByPhone.visibility = View.VISIBLE
                    mSearchByAddress.visibility = View.VISIBLE
                    mClearTv.visibility = View.VISIBLE
                    mLineV01.visibility = View.VISIBLE
                    mLineV02.visibility = View.VISIBLE
                }
            }

            // Required by TextWatcher; all the work happens in afterTextChanged.
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }

        })
    }

    @OnClick(R.id.tv_cancel, R.id.iv_clear, R.id.tv_search_by_phone, R.id.tv_search_by_address)
    fun onViewClick(v: View?) {
        when (v?.id) {
            // No setResult is called here, so the caller receives the platform default of
            // RESULT_CANCELED.
            R.id.tv_cancel -> {
                onBackPressed()
            }
            R.id.iv_clear -> {
                // Clearing the text fires afterTextChanged, which hides the options again.
                mSearchEt.setText("")
            }
            R.id.tv_search_by_phone -> {
                // Phone search returns the current keyword with type 0.
                val intent = Intent()
                intent.putExtra(KEY_DATA, mSearchEt.text.toString())
                setResult(RESULT_OK, intent)
                intent.putExtra(KEY_TYPE, 0)
                onBackPressed()
            }
            R.id.tv_search_by_address -> {
                val intent = Intent()
                intent.putExtra(KEY_DATA, mSearchEt.text.toString())
                // Receiver search returns type 1.
                intent.putExtra(KEY_TYPE, 1)
                setResult(RESULT_OK, intent)
                onBackPressed()
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_address_search
    }

    /**
     * Keys for the result extras: KEY_DATA holds the keyword, and KEY_TYPE is 0 for a phone search
     * or 1 for a receiver search.
     */
    companion object {
        const val KEY_DATA = "key_data"
        const val KEY_TYPE = "key_type"
    }


}
