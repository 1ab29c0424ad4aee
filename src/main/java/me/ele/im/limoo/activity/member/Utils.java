/*
 * Helpers for the @-member screens. transformToGroupMemberExCurUid turns EIMGroupMember entries
 * into GroupMember entries, leaving out the current user, and gives each one a pinyin sort key and
 * an index letter. sortByLimitAndPinyin then orders them by role and by that key, and
 * getLettersFromMember collects the index letters in list order. Other helpers create and detect
 * the synthetic "everyone" entry by its null user id and name prefix, filter members by nickname,
 * turn members into TextAtModel entries, and scroll a RecyclerView to a position.
 */
package me.ele.im.limoo.activity.member;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.uikit.text.TextAtModel;

import pinyin.PinyinHelper;

/**
 * @ 所用工具类
 */
public class Utils {
  /**
   * isAllMember recognises the synthetic everyone entry by these two nickname prefixes.
   */
  public static String ALL_PEOPLE = "所有人";
  public static String SINGLE_ALL_PEOPLE = "以下所有成员";

  /**
   * For an empty or null list the member is returned with a null nickName, so isAllMember rejects
   * it. With title "所有人" and 5 members the nickname becomes "所有人(5)", and since eimUserId is null,
   * isAllMember accepts it.
   */
  public static GroupMember createAllMember(String atBaseTitle, List<GroupMember> filterGroupMembers) {
    GroupMember member = new GroupMember();
    if (CollectionUtils.isEmpty(filterGroupMembers)) {
      return member;
    }

    member.nickName = atBaseTitle + "(" + (filterGroupMembers.size()) + ")";
    member.eimUserId = null;
    return member;
  }

  /**
   * An empty query returns the same list object, unfiltered. Otherwise the match is a
   * case-sensitive substring test, and members with a null eimUserId, such as the everyone entry,
   * are always left out.
   */
  public static List<GroupMember> findName(List<GroupMember> groupMember, String name) {
    if (TextUtils.isEmpty(name)) {
      return groupMember;
    }

    List<GroupMember> retResults = new ArrayList<>();
    if (CollectionUtils.isEmpty(groupMember)) {
      return retResults;
    }
    for (GroupMember p : groupMember) {
      if (p == null || TextUtils.isEmpty(p.nickName) || p.eimUserId == null) {
        continue;
      }
      if (p.nickName.contains(name)) {
        retResults.add(p);
      }

    }
    return retResults;

  }

  /**
   * Lowercases only the first character, so "Zhang" becomes "zhang". The pinyin keys then all
   * start in lowercase and compare consistently with String.compareTo.
   */
  private static String firstCharToLower(String text) {
    if (TextUtils.isEmpty(text)) {
      return text;
    }

    String firstStr = text.substring(0, 1).toLowerCase();
    if (text.length() == 1) {
      return firstStr;
    } else {
      return firstStr + text.substring(1);
    }
  }

  /**
   * groupMembers must not be null. Letters keep their first-seen order with duplicates removed, so
   * they come out in index order only if the list is already sorted. Bots and non-NORMAL roles add
   * no letter.
   */
  public static List<String> getLettersFromMember(List<GroupMember> groupMembers) {
    List<String> letters = new ArrayList<>();
    for (GroupMember member : groupMembers) {
      if (member == null) {
        continue;
      }

      if (TextUtils.isEmpty(member.letter)) {
        continue;
      }

      if (member.limit != EIMGroupMemberTypeEnum.NORMAL) {
        continue;
      }

      if (member.isXiaoE()) {
        continue;
      }

      if (!letters.contains(member.letter)) {
        letters.add(member.letter);
      }
    }
    return letters;
  }

  public static boolean isAllMember(GroupMember member) {
    if (member == null) {
      return false;
    }

    if (TextUtils.isEmpty(member.nickName)) {
      return false;
    }

    // Both conditions are needed: a real member whose nickname starts with a prefix still has a
    // non-null eimUserId.
    return member.eimUserId == null && (member.nickName.startsWith(ALL_PEOPLE) || member.nickName.startsWith(SINGLE_ALL_PEOPLE));
  }

  /**
   * The first entry whose uid matches decides the result, and OWNER counts as a manager here too.
   */
  public static boolean isManager(List<EIMGroupMember> groupMembers, String uid) {
    if (TextUtils.isEmpty(uid) || groupMembers == null || groupMembers.size() == 0) {
      return false;
    }

    for (EIMGroupMember member : groupMembers) {
      if (member == null) {
        continue;
      }

      if (member.getEIMUserId() == null) {
        continue;
      }

      if (uid.equals(member.getEIMUserId().uid)) {
        return member.getLimit() == EIMGroupMemberTypeEnum.MANAGER || member.getLimit() == EIMGroupMemberTypeEnum.OWNER;
      }
    }

    return false;
  }

  public static void moveToPosition(RecyclerView recyclerView, int n, boolean isRetry) {
    if (recyclerView == null) {
      return;
    }

    // 第一个可见位置
    int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
    // 最后一个可见位置
    int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

    if (n < firstItem) {
      // 如果跳转位置在第一个可见位置之前，就可以直接滚动到该位置
      recyclerView.scrollToPosition(n);
    } else if (n <= lastItem) {
      // 跳转位置在第一个可见项之后，且在最后一个可见项之前
      // 此时按该项的顶部偏移来滑动到指定位置
      int movePosition = n - firstItem;
      if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
        int top = recyclerView.getChildAt(movePosition).getTop();
        recyclerView.scrollBy(0, top);
      }
    } else {
      // 如果要跳转的位置在最后可见项之后，则先将要跳转的位置滚动到可见位置
      // 再延迟100ms再次调用当前方法，从而执行第二个判断中的跳转
      if (!isRetry) {
        recyclerView.scrollToPosition(n);
        recyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            moveToPosition(recyclerView, n, true);
          }
        }, 100);

      }
    }
  }

  public static void sortByLimitAndPinyin(List<GroupMember> groupMembers) {
    if (CollectionUtils.isEmpty(groupMembers)) {
      return;
    }

    // Sorts in place and stably. Every member needs a non-null limit and nickNamePinyin. Bots get
    // the key "aaaaaaaa", so within their role they sort ahead of almost every pinyin name.
    Collections.sort(groupMembers, new Comparator<GroupMember>() {
      @Override
      public int compare(GroupMember lhs, GroupMember rhs) {
        int ret = compareLimit(lhs.limit.getValue(), rhs.limit.getValue());
        if (ret == 0) {
          String lpy = lhs.nickNamePinyin;
          String rpy = rhs.nickNamePinyin;
          if (lhs.isXiaoE()) {
            lpy = "aaaaaaaa";
          }
          if (rhs.isXiaoE()) {
            rpy = "aaaaaaaa";
          }

          ret = comparePinyin(lpy, rpy);
        }
        return ret;
      }
    });
  }

  /**
   * A role value of -1 is treated as 3, so those members sort after any role value below 3.
   */
  private static int compareLimit(int left, int right) {
    int limitLeft = left;
    int limitRight = right;
    if (left == -1) {
      limitLeft = 3;
    }
    if (right == -1) {
      limitRight = 3;
    }

    return Integer.compare(limitLeft, limitRight);
  }

  /**
   * A plain UTF-16 comparison: '~' (0x7E) is greater than 'z' (0x7A), so keys starting with '~'
   * sort after every lowercase-led key.
   */
  private static int comparePinyin(String left, String right) {
    return left.compareTo(right);
  }

  /**
   * curUid must be non-null, since it is the receiver of equals. Entries that are null or have a
   * null user id are skipped.
   */
  public static List<GroupMember> transformToGroupMemberExCurUid(Context context, List<EIMGroupMember> origin, String curUid) {
    List<GroupMember> target = new ArrayList<>();
    if (CollectionUtils.isEmpty(origin)) {
      return target;
    }

    PinyinHelper stack = PinyinHelper.getInstance(context);
    for (EIMGroupMember eimGroupMember : origin) {
      if (eimGroupMember != null && eimGroupMember.getEIMUserId() != null) {
        // 将你自己排除在外
        if (!curUid.equals(eimGroupMember.getEIMUserId().uid)) {
          GroupMember groupMember = new GroupMember();
          groupMember.groupId = eimGroupMember.getGroupId();
          groupMember.eimUserId = eimGroupMember.getEIMUserId();
          groupMember.nickName = eimGroupMember.getNickName();

          String pinyin = stack.toPinyin(eimGroupMember.getNickName(), "");
          // Examples: "zhangsan" gives letter "Z" and key "zhangsan". "Zhang" gives "Z" and
          // "zhang". "123" gives "#" and "~123". An empty pinyin gives "#" and "~". The '~' prefix
          // pushes "#" members to the end of their role group.
          if (TextUtils.isEmpty(pinyin)) {
            groupMember.letter = "#";
            pinyin = "~";
          } else {
            char tmp = pinyin.charAt(0);
            boolean isLetterUp = tmp >= 'A' && tmp <= 'Z';
            boolean isLetterDown = tmp >= 'a' && tmp <= 'z';
            if (!(isLetterUp || isLetterDown)) {
              groupMember.letter = "#";
              pinyin = "~" + pinyin;
            } else if (isLetterUp) {
              groupMember.letter = pinyin.substring(0, 1);
              pinyin = firstCharToLower(pinyin);
            } else {
              groupMember.letter = pinyin.substring(0, 1).toUpperCase();
            }
          }
          groupMember.nickNamePinyin = pinyin;
          groupMember.avatar = eimGroupMember.getAvatar();
          groupMember.limit = eimGroupMember.getDDMemberRoleType();

          target.add(groupMember);
        }
      }
    }

    return target;
  }

  public static List<TextAtModel> transformToTextAtModel(List<GroupMember> origin) {
    List<TextAtModel> target = new ArrayList<>();
    if (CollectionUtils.isEmpty(origin)) {
      return target;
    }

    for (GroupMember groupMember : origin) {
      if (groupMember != null) {
        // A null-id entry becomes the shared everyone model only when isAllMember accepts it, and
        // otherwise it is dropped. Real members get a new EIMUserId built from the same uid and
        // domain.
        if (groupMember.eimUserId == null) {
          if (isAllMember(groupMember)) {
            target.add(TextAtModel.createAllAtModel());
          }
        } else {
          String nickName = groupMember.nickName;
          EIMUserId originId = groupMember.eimUserId;
          EIMUserId eimUserId = new EIMUserId(originId.uid, originId.domain);
          target.add(new TextAtModel(nickName, eimUserId));
        }
      }
    }

    return target;
  }
}
