/*
 * Renders an account settings screen as a RecyclerView list built from AccountSettingSectionEntity
 * rows. The caller pushes the whole list through updateSectionList. getItemViewType turns each
 * row's enum into an int, onCreateViewHolder picks one of four holder classes from that int, and
 * onBindViewHolder hands the row to that holder's bindData. Only text rows react to taps; they
 * report the row's action through the AccountSettingAdapterInterface given to the constructor.
 */
package com.lanvetec.lr1975.account.account_setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemAccountSectionCategoryBinding
import com.lanvetec.lr1975.databinding.ItemAccountSectionItemBinding
import com.lanvetec.lr1975.databinding.ItemEditAvararBinding
import com.lanvetec.lr1975.databinding.ItemTextSize24Title2Binding

class AccountSettingSectionAdapter(val accountSettingAdapterInterface: AccountSettingAdapterInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order: index i here is adapter position i for binding, view type and count.
     */
    private var sectionList = mutableListOf<AccountSettingSectionEntity>()

    /**
     * Replaces every row at once by copying newList into the adapter's own list, so later edits to
     * the caller's list stay hidden until the next call. notifyDataSetChanged then rebinds every
     * visible row.
     */
    fun updateSectionList(newList: List<AccountSettingSectionEntity>) {
        this.sectionList.clear()
        this.sectionList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any type not matched here gets the plain text row layout. That covers both
        // ACCOUNT_SETTING_TEXT_SECTION (2) and ACCOUNT_SETTING_ACTION_TEXT_SECTION (3).
        when (viewType) {
            AccountSettingSectionViewType.ACCOUNT_SETTING_TITLE.viewType -> {
                // The parent is passed so the row's layout params resolve, and attachToRoot is
                // false because RecyclerView attaches the view itself.
                val view  = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_text_size_24_title_2,
                    parent,
                    false,
                )
                holder = SectionTitleViewHolder(view)
            }

            AccountSettingSectionViewType.ACCOUNT_SETTING_CATEGORY_SECTION.viewType -> {
                val view  = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_account_section_category,
                    parent,
                    false,
                )
                holder = SectionCategoryViewHolder(view)
            }

            AccountSettingSectionViewType.ACCOUNT_AVATAR_SECTION.viewType -> {
                val view  = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_edit_avarar, parent, false)
                holder = SectionAvatarViewHolder(view)
            }

            else -> {
                val view  = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_account_section_item, parent, false)
                holder = SectionTextViewHolder(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built in onCreateViewHolder extends BaseSectionViewHolder, so this check
        // only skips holders of some other type.
        if (holder !is BaseSectionViewHolder) return
        holder.bindData(this.sectionList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The int returned here is the viewType onCreateViewHolder receives. For example, a title
        // row yields -1 and gets SectionTitleViewHolder.
        return this.sectionList[position].accountSettingSectionTypeEnum.viewType
    }

    override fun getItemCount(): Int {
        return this.sectionList.size
    }

    /**
     * Common base that lets onBindViewHolder bind any row without knowing the concrete holder
     * class.
     */
    abstract class BaseSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(sectionEntity: AccountSettingSectionEntity)
    }

    inner class SectionTitleViewHolder(itemView: View) :
        BaseSectionViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused each time a recycled holder is
         * rebound.
         */
        val viewBind = ItemTextSize24Title2Binding.bind(itemView)

        override fun bindData(sectionEntity: AccountSettingSectionEntity) {
            viewBind.apply {
                content.setText(sectionEntity.content)
            }
        }
    }

    inner class SectionCategoryViewHolder(itemView: View) :
        BaseSectionViewHolder(itemView) {
        val viewBind = ItemAccountSectionCategoryBinding.bind(itemView)

        override fun bindData(sectionEntity: AccountSettingSectionEntity) {
            viewBind.apply {
                itemAccountSectionCategoryTitleTextView.setText(sectionEntity.content)
            }
        }
    }


    inner class SectionAvatarViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind = ItemEditAvararBinding.bind(itemView)

        override fun bindData(sectionEntity: AccountSettingSectionEntity) {
            viewBind.apply {
                // An empty content string means no avatar, so the placeholder is set directly
                // without Glide. Otherwise content goes to Glide as the image source, with the
                // placeholder shown until the image loads and the result cropped to a circle.
                if (sectionEntity.content.isEmpty()) {
                    itemAvatarImageView.setImageResource(R.drawable.ic_avatar_placeholder_50)
                } else {
                    Glide.with(itemView.context)
                        .load(sectionEntity.content)
                        .placeholder(R.drawable.ic_avatar_placeholder_50)
                        .circleCrop()
                        .into(itemAvatarImageView)
                }
            }
        }
    }


    inner class SectionTextViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind = ItemAccountSectionItemBinding.bind(itemView)

        override fun bindData(sectionEntity: AccountSettingSectionEntity) {
            viewBind.apply {
                // Holders are recycled, so the arrow icon is hidden on every bind and only
                // CHANGE_PASSWORD turns it back on.
                itemAccountSectionItemActionImageView.isVisible = false
                itemAccountSectionItemUnderLineView.isVisible = sectionEntity.hasUnderLine

                itemAccountSectionItemTitleTextView.setText(sectionEntity.content)
                // The whole row is tappable and passes its action on, which is null for rows that
                // have none.
                root.setOnClickListener {
                    accountSettingAdapterInterface.onActionClicked(sectionEntity.actionType)
                }

                // Rows with a null actionType skip all of the styling below.
                sectionEntity.actionType?.let { actionType ->
                    when (actionType) {
                        AccountSettingActionType.DELETE_ACCOUNT -> {
                            itemAccountSectionItemTitleTextView.setTextColor(
                                ContextCompat.getColor(itemView.context, R.color.color_e9170c)
                            )
                        }

                        AccountSettingActionType.DISPLAY_EMAIL -> {
                            // The last listed sign-in provider decides the icon
                            val providerId = FirebaseAuth.getInstance().currentUser?.let { user ->
                                var proid = ""
                                // If the providers end with facebook.com, proid ends as
                                // facebook.com. With no signed-in user, the elvis operator below
                                // yields an empty string instead.
                                user.providerData?.forEach { profile ->
                                    proid = profile.providerId
                                }
                                proid
                            } ?: ""

                            // Only these three provider ids get an icon; every other id maps to
                            // null.
                            val providerIconId: Int? = when (providerId) {
                                "apple.com" -> R.drawable.ic_apple_circle_18
                                "google.com" -> R.drawable.ic_google_circle_18
                                "facebook.com" -> R.drawable.ic_fb_circle_18
                                else -> null
                            }

                            // A resource id of 0 means no drawable, so any unmatched provider
                            // leaves the left icon slot empty.
                            itemAccountSectionItemTitleTextView.setCompoundDrawablesWithIntrinsicBounds(providerIconId ?: 0, 0, 0, 0)
                        }

                        AccountSettingActionType.CHANGE_PASSWORD -> {
                            itemAccountSectionItemActionImageView.isVisible = true
                            itemAccountSectionItemActionImageView.setImageResource(
                                R.drawable.ic_right_arrow_8
                            )
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Callback passed into the adapter's constructor; text rows call it when tapped, passing their
     * action type.
     */
    interface AccountSettingAdapterInterface {
        fun onActionClicked(actionType: AccountSettingActionType?)
    }
}
