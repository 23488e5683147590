/*
 * Shows an account screen as a RecyclerView list whose rows come from a list of
 * AccountSectionEntity, with a header row that reflects a separately held AccountEntity.
 * getItemViewType turns each section into a view type, using the account's userState for sections
 * whose viewType is 0. onCreateViewHolder maps that number to one of seven holder classes and
 * layouts. onBindViewHolder gives section-based holders their section and account-based holders
 * the current AccountEntity, while the visitor row gets no data. updateSectionList and
 * updateAccountEntity are the only ways to change state, and each triggers its own refresh; user
 * actions go back through AccountAdapterInterface.
 */
package com.lanvetec.lr1975.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemAccountSectionCategoryBinding
import com.lanvetec.lr1975.databinding.ItemAccountSectionItemBinding
import com.lanvetec.lr1975.databinding.ItemAccountSectionVersionBinding
import com.lanvetec.lr1975.databinding.ItemAccountUnValidBinding
import com.lanvetec.lr1975.databinding.ItemAccountValidBinding
import com.lanvetec.lr1975.databinding.ItemAccountVipBinding
import com.lanvetec.lr1975.databinding.ItemAccountVisitorBinding

/**
 * The host must supply an AccountAdapterInterface, and every click listener in every row forwards
 * to it; the adapter only reports the action and does nothing else with it.
 */
class AccountSectionAdapter constructor(
        val accountAdapterInterface: AccountAdapterInterface
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list and updateSectionList refills it in place, so positions always
     * index into it and getItemCount equals its size.
     */
    private var accountSectionList: MutableList<AccountSectionEntity> = mutableListOf()
    /**
     * Default account used until updateAccountEntity is first called, so getItemViewType has a
     * userState to read for the header row before any account data arrives.
     */
    private var accountEntity: AccountEntity = AccountEntity(
            100,
            null,
            null,
            null,
            ""
    )

    /**
     * Common parent of the holders that render a section entry. onBindViewHolder uses this type
     * test to decide that a holder receives accountSectionList[position] rather than the account.
     */
    abstract class BaseSectionViewHolder constructor(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(accountSectionEntity: AccountSectionEntity)
    }

    inner class SectionCategoryViewHolder constructor(
            itemView: View
    ): BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionCategoryBinding = ItemAccountSectionCategoryBinding.bind(itemView)
        /**
         * A category row shows only the title of its section type enum and has no click handling.
         */
        override fun bindData(accountSectionEntity: AccountSectionEntity) {
            viewBind.itemAccountSectionCategoryTitleTextView.text = accountSectionEntity.accountSectionTypeEnum.title
        }
    }

    inner class SectionVersionViewHolder constructor(
            itemView: View
    ): BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionVersionBinding = ItemAccountSectionVersionBinding.bind(itemView)
        /**
         * Ignores the section entity and formats the app_version string resource with a fixed
         * version literal as its argument.
         */
        override fun bindData(accountSectionEntity: AccountSectionEntity) {
            viewBind.itemAccountSectionVersionTextView.text = itemView.context.resources.getString(
                    R.string.app_version,
                    "1.0.36"
            )
        }
    }

    inner class SectionItemViewHolder constructor(
            itemView: View
    ): BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionItemBinding = ItemAccountSectionItemBinding.bind(itemView)
        /**
         * The listener is set on every bind, not once in init, because holders are recycled across
         * positions and the callback must carry the enum of the row currently shown.
         */
        override fun bindData(accountSectionEntity: AccountSectionEntity) {
            viewBind.root.setOnClickListener {
                accountAdapterInterface.onSectionClicked(accountSectionEntity.accountSectionTypeEnum)
            }
            viewBind.itemAccountSectionItemTitleTextView.text = accountSectionEntity.accountSectionTypeEnum.title
            // GONE rather than INVISIBLE, so a row without an underline takes no space for it.
            // Both branches are set because a recycled holder may still show the previous row's
            // state.
            viewBind.itemAccountSectionItemUnderLineView.visibility = if(accountSectionEntity.hasUnderLine) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A section type with no actionIcon hides the image view. A type with one sets the
            // resource and makes the view visible again, undoing a GONE left from an earlier bind.
            accountSectionEntity.accountSectionTypeEnum.actionIcon?.let { iconResId ->
                viewBind.itemAccountSectionItemActionImageView.setImageResource(iconResId)
                viewBind.itemAccountSectionItemActionImageView.visibility = View.VISIBLE
            } ?: run {
                viewBind.itemAccountSectionItemActionImageView.visibility = View.GONE
            }
        }
    }

    inner class SectionAccountVisitorViewHolder constructor(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAccountVisitorBinding = ItemAccountVisitorBinding.bind(itemView)
        /**
         * The visitor row shows no account data and onBindViewHolder never binds it, so the login
         * listener is attached once, when the holder is created.
         */
        init {
            viewBind.itemAccountVisitorLoginButton.setOnClickListener {
                accountAdapterInterface.onLoginClick()
            }
        }
    }

    inner class SectionAccountUnValidViewHolder constructor(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAccountUnValidBinding = ItemAccountUnValidBinding.bind(itemView)
        fun bindData(accountEntity: AccountEntity) {
            viewBind.itemAccountUnValidDisplayNameTextView.text = accountEntity.userName
            // A null or empty avatar skips Glide and shows the local placeholder directly.
            // Otherwise Glide loads the avatar, shows the same placeholder while loading and crops
            // the result to a circle.
            accountEntity.userAvatar.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                Glide.with(itemView.context).load(accountEntity.userAvatar).placeholder(
                        R.drawable.ic_avatar_placeholder_50
                ).circleCrop().into(viewBind.itemAccountUnValidAvatarImageView)
            } ?: run {
                viewBind.itemAccountUnValidAvatarImageView.setImageResource(R.drawable.ic_avatar_placeholder_50)
            }
            // Maps the sign-in provider id to a logo. Any other value, including null, hides the
            // logo view so a recycled row does not keep a stale icon.
            when(accountEntity.signInMethod) {
                "apple.com" -> {
                    viewBind.itemAccountUnValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_apple_logo_44).circleCrop().into(
                            viewBind.itemAccountUnValidSignTypeImageView
                    )
                }
                "google.com" -> {
                    viewBind.itemAccountUnValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_google_44).circleCrop().into(
                            viewBind.itemAccountUnValidSignTypeImageView
                    )
                }
                "facebook.com" -> {
                    viewBind.itemAccountUnValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_fb_44).circleCrop().into(
                            viewBind.itemAccountUnValidSignTypeImageView
                    )
                }
                else -> {
                    viewBind.itemAccountUnValidSignTypeImageView.visibility = View.GONE
                }
            }
            // This holder is created only for view type 101, so the resend action appears only in
            // that header state.
            viewBind.itemAccountUnValidSendValidEmailButton.setOnClickListener {
                accountAdapterInterface.onResendValidEmailClick()
            }
        }
    }

    inner class SectionAccountValidViewHolder constructor(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAccountValidBinding = ItemAccountValidBinding.bind(itemView)
        /**
         * Uses the same avatar and sign-in logo logic as the unverified row, reading from the
         * AccountEntity that onBindViewHolder passes in rather than from the section list.
         */
        fun bindData(accountEntity: AccountEntity) {
            viewBind.itemAccountValidDisplayNameTextView.text = accountEntity.userName
            accountEntity.userAvatar.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                Glide.with(itemView.context).load(accountEntity.userAvatar).placeholder(
                        R.drawable.ic_avatar_placeholder_50
                ).circleCrop().into(viewBind.itemAccountValidAvatarImageView)
            } ?: run {
                viewBind.itemAccountValidAvatarImageView.setImageResource(R.drawable.ic_avatar_placeholder_50)
            }
            viewBind.itemAccountValidVIPPurchaseButton.setOnClickListener {
                accountAdapterInterface.onVIPPurchaseClick()
            }
            when(accountEntity.signInMethod) {
                "apple.com" -> {
                    viewBind.itemAccountValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_apple_logo_44).circleCrop().into(
                            viewBind.itemAccountValidSignTypeImageView
                    )
                }
                "google.com" -> {
                    viewBind.itemAccountValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_google_44).circleCrop().into(
                            viewBind.itemAccountValidSignTypeImageView
                    )
                }
                "facebook.com" -> {
                    viewBind.itemAccountValidSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_fb_44).circleCrop().into(
                            viewBind.itemAccountValidSignTypeImageView
                    )
                }
                else -> {
                    viewBind.itemAccountValidSignTypeImageView.visibility = View.GONE
                }
            }
            viewBind.itemAccountValidVIPPurchaseButton.visibility = View.GONE
        }
    }

    inner class SectionAccountVIPViewHolder constructor(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemAccountVipBinding = ItemAccountVipBinding.bind(itemView)
        /**
         * Renders the row for view type 103 from the same AccountEntity fields as the other
         * signed-in rows: name, avatar with placeholder fallback, and provider logo.
         */
        fun bindData(accountEntity: AccountEntity) {
            viewBind.itemAccountVipDisplayNameTextView.text = accountEntity.userName
            accountEntity.userAvatar.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                Glide.with(itemView.context).load(accountEntity.userAvatar).placeholder(
                        R.drawable.ic_avatar_placeholder_50
                ).circleCrop().into(viewBind.itemAccountVipAvatarImageView)
            } ?: run {
                viewBind.itemAccountVipAvatarImageView.setImageResource(R.drawable.ic_avatar_placeholder_50)
            }
            when(accountEntity.signInMethod) {
                "apple.com" -> {
                    viewBind.itemAccountVipSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_apple_logo_44).circleCrop().into(
                            viewBind.itemAccountVipSignTypeImageView
                    )
                }
                "google.com" -> {
                    viewBind.itemAccountVipSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_google_44).circleCrop().into(
                            viewBind.itemAccountVipSignTypeImageView
                    )
                }
                "facebook.com" -> {
                    viewBind.itemAccountVipSignTypeImageView.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(R.drawable.ic_fb_44).circleCrop().into(
                            viewBind.itemAccountVipSignTypeImageView
                    )
                }
                else -> {
                    viewBind.itemAccountVipSignTypeImageView.visibility = View.GONE
                }
            }
            viewBind.itemAccountVipVIPPurchaseButton.visibility = View.GONE
        }

        private fun onVipPurchaseClick(view: View) {
            accountAdapterInterface.onVIPPurchaseClick()
        }
    }

    /**
     * Replaces the contents rather than the reference. notifyDataSetChanged then makes
     * RecyclerView query getItemViewType again and rebind every row, since no per-item diff is
     * computed.
     */
    fun updateSectionList(newList: List<AccountSectionEntity>) {
        accountSectionList.clear()
        accountSectionList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is refreshed, so the section whose viewType is 0 must be first in the list
     * for a new state or name to appear. With an empty list the call only stores the entity.
     * Example: userState goes from 100 to 102, so getItemViewType(0) returns 102 and a
     * valid-account holder replaces the visitor one.
     */
    fun updateAccountEntity(newAccountEntity: AccountEntity) {
        accountEntity = newAccountEntity
        if(accountSectionList.isNotEmpty()) {
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Values 100 to 103 select the account-header layouts, 3 the version row and 1 a category
        // title. Example: userState 101 gives the unverified layout.
        return when(viewType) {
            100 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_account_visitor,
                        parent,
                        false
                )
                SectionAccountVisitorViewHolder(itemView)
            }
            102 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_account_valid,
                        parent,
                        false
                )
                SectionAccountValidViewHolder(itemView)
            }
            101 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_account_un_valid,
                        parent,
                        false
                )
                SectionAccountUnValidViewHolder(itemView)
            }
            103 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_account_vip,
                        parent,
                        false
                )
                SectionAccountVIPViewHolder(itemView)
            }
            3 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_account_section_version,
                        parent,
                        false
                )
                SectionVersionViewHolder(itemView)
            }
            else -> {
                // Any view type not matched above, including a userState outside 100 to 103, falls
                // to the plain section item layout. That holder is a BaseSectionViewHolder and is
                // bound with its section entity.
                when(viewType) {
                    1 -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(
                                R.layout.item_account_section_category,
                                parent,
                                false
                        )
                        SectionCategoryViewHolder(itemView)
                    }
                    else -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(
                                R.layout.item_account_section_item,
                                parent,
                                false
                        )
                        SectionItemViewHolder(itemView)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The checks are independent ifs, but each holder class matches at most one of them.
        // SectionAccountVisitorViewHolder matches none and is left as inflated.
        if(holder is BaseSectionViewHolder) {
            val accountSection = accountSectionList[position]
            holder.bindData(accountSection)
        }
        if(holder is SectionAccountValidViewHolder) {
            holder.bindData(accountEntity)
        }
        if(holder is SectionAccountVIPViewHolder) {
            holder.bindData(accountEntity)
        }
        if(holder is SectionAccountUnValidViewHolder) {
            holder.bindData(accountEntity)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks only for positions below getItemCount, so this index stays inside
        // accountSectionList.
        val accountSection = accountSectionList[position]
        // The account header row takes its view type from the user's state
        return if(accountSection.viewType == 0) {
            accountEntity.userState
        } else {
            accountSection.viewType
        }
    }

    override fun getItemCount(): Int = accountSectionList.size

    /**
     * Callbacks the host implements. The adapter calls them from click listeners on the main
     * thread, and passes only the section type enum for generic rows.
     */
    interface AccountAdapterInterface {
        fun onLoginClick()
        fun onResendValidEmailClick()
        fun onVIPPurchaseClick()
        fun onSectionClicked(accountSectionType: AccountSectionTypeEnum)
    }
}
