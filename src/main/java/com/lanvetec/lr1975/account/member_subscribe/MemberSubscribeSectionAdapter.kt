/*
 * Renders a member-subscription screen as a RecyclerView list whose rows are
 * MemberSubscribeSectionEntity values. The caller supplies rows through updateSectionList, plus a
 * MemberSubscribeSectionInterface that receives row clicks and answers bind-time queries for VIP
 * status, plan and end date. Each row's enum maps to an integer view type, onCreateViewHolder
 * turns that integer into one of the holder classes, and onBindViewHolder hands the entity to that
 * holder's bindData. Interface answers are read only while binding, so a change in them shows only
 * after rows are bound again, for example through another updateSectionList call.
 */
package com.lanvetec.lr1975.account.member_subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemAccountSectionCategoryBinding
import com.lanvetec.lr1975.databinding.ItemAccountSectionItemBinding
import com.lanvetec.lr1975.databinding.ItemActionButtonBinding
import com.lanvetec.lr1975.databinding.ItemTextSize24Title2Binding
import com.lanvetec.lr1975.databinding.ItemTitleValueTextBinding
import com.lanvetec.lr1975.databinding.ItemVipStateBinding

/**
 * Holds the callback for the adapter's lifetime; the holders reach it through the outer instance,
 * which is why they are inner classes.
 */
class MemberSubscribeSectionAdapter(
    val memberSubscribeSectionInterface: MemberSubscribeSectionInterface,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen that owns the list: onActionClick is fired by action rows and
     * buttons, while the other three are polled during binding rather than stored in entities.
     */
    interface MemberSubscribeSectionInterface {
        fun onActionClick(memberSubscribeActionType: MemberSubscribeActionType?)
        fun hasVIP(): Boolean
        fun getSubscriptionPlan(): String
        fun getSubscriptionEndDate(): String
    }

    private var sectionList: MutableList<MemberSubscribeSectionEntity> = mutableListOf()

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call, then redraws every row; an empty list empties the screen.
     */
    fun updateSectionList(newList: List<MemberSubscribeSectionEntity>) {
        sectionList.clear()
        sectionList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Picks a holder by comparing the integer from getItemViewType against each enum's value;
     * MEMBER_SUBSCRIBE_TEXT_SECTION (2) and any unmatched integer fall to the final else and get a
     * SectionTextViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_LOADING.viewType) {
            LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading_fullscreen,
                    parent,
                    false
                )
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_TITLE.viewType) {
            SectionTitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_text_size_24_title_2,
                    parent,
                    false
                )
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_CATEGORY_SECTION.viewType) {
            SectionCategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_account_section_category,
                    parent,
                    false
                )
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_VIP_STATE_SECTION.viewType) {
            SectionVipStateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_vip_state, parent, false)
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_ACTION_TEXT_SECTION.viewType) {
            SectionActionTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_account_section_item,
                    parent,
                    false
                )
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_SUBSCRIBE_BUTTON_SECTION.viewType) {
            SectionActionButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_action_button, parent, false)
            )
        } else if (viewType == MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_SUBSCRIBE_PLAN.viewType) {
            // Both enum entries carrying view type 5, plan and next-period start date, reach this
            // branch and share one holder type.
            SectionTitleValueTextViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_title_value_text, parent, false)
            )
        } else {
            SectionTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_account_section_item,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * LoadingViewHolder is not a BaseSectionViewHolder, so loading rows get no binding; every
     * other holder redraws from sectionList[position].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberSubscribeSectionAdapter.BaseSectionViewHolder) {
            holder.bindData(sectionList[position])
        }
    }

    /**
     * The enum's integer, not its ordinal, is the view type, so the negative values for loading
     * and title are valid, and two entries with equal integers cannot be told apart here.
     */
    override fun getItemViewType(position: Int): Int {
        return sectionList[position].accountSettingSectionTypeEnum.viewType
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    /**
     * Shows the full-screen loading layout as inflated and has nothing to bind.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    inner class SectionTitleViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemTextSize24Title2Binding = ItemTextSize24Title2Binding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.content.text = sectionEntity.content
        }
    }

    inner class SectionCategoryViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionCategoryBinding =
            ItemAccountSectionCategoryBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.itemAccountSectionCategoryTitleTextView.text = sectionEntity.content
        }
    }

    inner class SectionTextViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionItemBinding = ItemAccountSectionItemBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.itemAccountSectionItemUnderLineView.isVisible = sectionEntity.hasUnderLine
            viewBind.itemAccountSectionItemTitleTextView.text = sectionEntity.content
            // Plain text rows are not clickable, although they use the same layout as action rows.
            viewBind.root.isClickable = false
        }
    }

    inner class SectionActionTextViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemAccountSectionItemBinding = ItemAccountSectionItemBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.itemAccountSectionItemUnderLineView.isVisible = sectionEntity.hasUnderLine
            viewBind.itemAccountSectionItemTitleTextView.text = sectionEntity.content
            // Arrow visibility and title colour are set on every bind before the cancel case
            // overrides them, because a recycled holder may still show the red, arrowless look of
            // an earlier cancel row.
            viewBind.itemAccountSectionItemActionImageView.isVisible = true
            viewBind.itemAccountSectionItemTitleTextView.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.color_222222)
            )
            viewBind.itemAccountSectionItemActionImageView.setImageResource(R.drawable.ic_arrow_right_28)
            // The listener is replaced on each bind and captures this entity, so a recycled row
            // reports its current action type, which may be null.
            viewBind.root.setOnClickListener {
                memberSubscribeSectionInterface.onActionClick(sectionEntity.actionType)
            }

            // Example: a row with actionType CANCEL_SUBSCRIBE shows red text and no arrow; every
            // other action, null included, keeps the dark text and arrow set above.
            when (sectionEntity.actionType) {
                MemberSubscribeActionType.CANCEL_SUBSCRIBE -> {
                    viewBind.itemAccountSectionItemActionImageView.isVisible = false
                    viewBind.itemAccountSectionItemTitleTextView.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.color_e9170c)
                    )
                }
                else -> {

                }
            }
        }
    }

    inner class SectionActionButtonViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemActionButtonBinding = ItemActionButtonBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.itemActionButton.text = sectionEntity.content
            viewBind.itemActionButton.setOnClickListener {
                memberSubscribeSectionInterface.onActionClick(sectionEntity.actionType)
            }
        }
    }

    inner class SectionVipStateViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemVipStateBinding = ItemVipStateBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            // The row's own entity is ignored here; the badge and label come wholly from hasVIP at
            // bind time.
            if (memberSubscribeSectionInterface.hasVIP()) {
                viewBind.itemVipStateImageView.setImageResource(R.drawable.ic_vip_state)
                viewBind.itemVipStateTextView.text =
                    itemView.resources.getString(R.string.vip_member)
            } else {
                viewBind.itemVipStateImageView.setImageResource(R.drawable.ic_free_member)
                viewBind.itemVipStateTextView.text =
                    itemView.resources.getString(R.string.free_member)
            }
        }
    }

    inner class SectionTitleValueTextViewHolder(itemView: View) : BaseSectionViewHolder(itemView) {
        val viewBind: ItemTitleValueTextBinding = ItemTitleValueTextBinding.bind(itemView)

        override fun bindData(sectionEntity: MemberSubscribeSectionEntity) {
            viewBind.itemTitleValueItemTitleTextView.text = sectionEntity.content

            // Only entries with view type 5 reach this holder, so the enum decides which interface
            // value is shown: PLAN shows getSubscriptionPlan, NEXT_PERIOD_START_DATE shows
            // getSubscriptionEndDate.
            when (sectionEntity.accountSettingSectionTypeEnum) {
                MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_SUBSCRIBE_PLAN -> {
                    viewBind.itemTitleValueItemValueTextView.text =
                        memberSubscribeSectionInterface.getSubscriptionPlan()
                }

                MemberSubscribeSectionViewType.MEMBER_SUBSCRIBE_SUBSCRIBE_NEXT_PERIOD_START_DATE -> {
                    viewBind.itemTitleValueItemValueTextView.text =
                        memberSubscribeSectionInterface.getSubscriptionEndDate()
                }
                else -> {}
            }

            // INVISIBLE rather than GONE keeps the line's space so rows keep one height;
            // hasUnderLine false gives INVISIBLE, true gives VISIBLE.
            viewBind.itemTitleValueItemUnderLineView.isInvisible = !sectionEntity.hasUnderLine
        }
    }

    /**
     * Common supertype that lets onBindViewHolder bind any section holder without knowing its
     * class.
     */
    abstract class BaseSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bindData(sectionEntity: MemberSubscribeSectionEntity)
    }

}
