/*
 * Hosts an ArticleFragment in R.id.container, wires btn to jump to page index 0 and btn2 to
 * refresh it, and answers the fragment's callbacks with toasts and log lines. On a fresh start it
 * builds the fragment from two fixed id strings and adds it under the tag "ARTICLE_FRAGMENT".
 * After recreation it finds the restored fragment by that tag instead and reattaches everything to
 * it. The observer object and the click listeners belong to the activity instance, so each new
 * instance has to hand them over again.
 */
package com.lanvetec.lr1975

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import com.zalveren.kpssdk.ui.fragments.ArticleFragmentObserver
import com.zalveren.kpssdk.ui.fragments.ArticlePagerDataItem

class TestReadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_reading)

        val btn: Button = findViewById(R.id.btn)
        val btn2: Button = findViewById(R.id.btn2)

        // A null bundle means a first launch; otherwise the fragment manager has already restored
        // the fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            val fragment = ArticleFragment(
                "62a31ce41e71677057fd7d6c",
                "626a647b4a0958748ac855ea",
                null
            ).apply {
                observer = articleFragmentObserver
            }

            // commitNow applies the replace before returning, so the fragment is attached by the
            // end of onCreate rather than on a later frame.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, "ARTICLE_FRAGMENT")
                .commitNow()

            btn.setOnClickListener {
                fragment.goToPageIndex(0)
            }

            btn2.setOnClickListener {
                fragment.refresh()
            }

        } else {
            val fragment =
                supportFragmentManager.findFragmentByTag("ARTICLE_FRAGMENT")
            // If nothing carries the tag, or it is another type, neither button gets a listener
            // and taps do nothing.
            if (fragment is ArticleFragment) {
                fragment.observer = articleFragmentObserver

                btn.setOnClickListener {
                    fragment.goToPageIndex(0)
                }

                btn2.setOnClickListener {
                    fragment.refresh()
                }
            }

        }

    }

    /**
     * Property initializers run when the activity is constructed, so this object exists before
     * onCreate reads it; this@TestReadingActivity gives the toasts their context.
     */
    val articleFragmentObserver = object : ArticleFragmentObserver {
        override fun onClick() {
            Toast.makeText(this@TestReadingActivity, "onClick", Toast.LENGTH_SHORT).show()
        }

        override fun onDoubleClick() {
            Toast.makeText(this@TestReadingActivity, "onDoubleClick", Toast.LENGTH_SHORT).show()
        }

        override fun onLongPress() {
            Toast.makeText(this@TestReadingActivity, "onLongPress", Toast.LENGTH_SHORT).show()
        }


        override fun onPageListStateChange(pageList: List<ArticlePagerDataItem>, selectedIdx: Int) {
            Log.d("ArticleFragmentObserver", "idx: $selectedIdx")
            Log.d("ArticleFragmentObserver", "list: $pageList")
        }

        override fun onPuser(puser: KPSUser?) {
            // A null user is logged as the literal text "null".
            val uid = puser?.id ?: "null"
            Log.d("TestReadingActivity", "cur logged in uid: $uid ")
        }

        override fun onErrorAction(code: Int, message: String) {
            // Only the numeric code is shown; the message is not displayed.
            Toast.makeText(this@TestReadingActivity, code.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
