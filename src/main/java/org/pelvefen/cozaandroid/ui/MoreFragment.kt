/*
 * Builds the "more" screen. onCreateView routes eight views to one shared listener, which picks an
 * action by view id. Each action either starts an in-app screen (FormActivity or AddressActivity)
 * or hands a web address from the companion object to loadPage, which opens it outside the app.
 * popUp shows a giving menu, anchored on the giving_seed view, whose items also go through
 * loadPage.
 */
package org.pelvefen.cozaandroid.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.PopupMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.ui.base.BaseFragment
import org.pelvefen.cozaandroid.ui.contact.FormActivity

class MoreFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflater!! throws if the framework passes null. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        val view = inflater!!.inflate(R.layout.fragment_more, container, false)

        view.findViewById<View>(R.id.contact_us).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.send_praise).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.view_address).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.give).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.instagram).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.facebook).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.twitter).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.youtube).setOnClickListener(clickListener)

        return view
    }
    /**
     * An ACTION_VIEW intent with the parsed address lets the system choose a handler, such as a
     * browser. activity!! throws if the fragment is not attached.
     */
    fun loadPage(uri: String){
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(uri)
        activity!!.startActivity(i)
    }
    fun popUp(){
        // this.view!! throws unless the view exists, so call this only after onCreateView and
        // before the view is destroyed.
        val view: View = this.view!!
        val popUp1 = PopupMenu(context, view.findViewById<LinearLayout>(R.id.giving_seed))
        popUp1.inflate(R.menu.giving_menu)
        // The listener returns true for every item, so a click counts as handled even for ids not
        // matched below. Tithe and offering both open the same giving page.
        popUp1.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            when(item.itemId) {
                R.id.giving_tithe -> loadPage(giving)
                R.id.giving_offering -> loadPage(giving)
                R.id.giving_partner -> loadPage(partner)
            }
            true
        })
        popUp1.show()
    }
    companion object{
        val youtube_link ="https://www.youtube.com/examplechurch"
        val instagram_link = "https://www.instagram.com/examplechurch"
        val twitter_link ="https://www.twitter.com/examplechurch"
        val facebook_link ="https://www.facebook.com/examplechurch"
        val giving ="https://www.paystack.com/pay/example_church"
        val partner ="https://partners.example"
    }
    /**
     * A property initializer runs during construction, so this listener already exists when
     * onCreateView registers it. Ids not listed in the when are ignored, and contact_us and
     * send_praise both open FormActivity.
     */
    val clickListener = object: View.OnClickListener {
        override fun onClick(v: View?) {
            when(v!!.id) {
                R.id.contact_us -> startActivity(Intent(context,FormActivity::class.java))
                R.id.send_praise -> startActivity(Intent(context,FormActivity::class.java))
                R.id.view_address -> startActivity(Intent(context,AddressActivity::class.java))
                R.id.give -> loadPage(giving)
                R.id.instagram -> loadPage(instagram_link)
                R.id.facebook -> loadPage(facebook_link)
                R.id.twitter -> loadPage(twitter_link)
                R.id.youtube -> loadPage(youtube_link)
            }
        }
    }

}
