/*
 * Stores a list of emoji entries in one private app file and loads it back into memory. Each entry
 * has an item id, a local icon name and a display name. Either save overload ends in the list
 * version, which writes each entry's toSaveSting joined by "&&" over any old file. initEmojiData
 * reads that file, splits it and rebuilds both allEmojiList and emojiMap, which maps display name
 * to local name. getAllEmoji loads lazily whenever the list is empty. Saving and loading lock on
 * the instance, so they do not overlap for the same object.
 */
package me.ele.im.base.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.emoji.network.EmojiItemDto;

public class EmojiInfoDishCahce {
    private static transient ISurgeon $surgeonFlag;
    private static String EMOJI_FILE = "limoo_emoji_data";
    private static String EMOJI_SPLIT = "&&";
    private Context mContext;

    // 文件 map 数据
    private Map<String, String> emojiMap;

    // 表情列表 数据
    private List<ChatEmoji> allEmojiList = new ArrayList<>();

    public EmojiInfoDishCahce(Context context) {
        this.mContext = context;
    }

    /**
     * 获取测试数据
     */
    private List<EmojiItemDto> getTestData() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (List<EmojiItemDto>) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // A fixed set of 18 entries in which each item id matches its local name.
        List<EmojiItemDto> data = new ArrayList<>();
        data.add(newEmoji(1, "1", "[可爱]"));
        data.add(newEmoji(2, "2", "[笑脸]"));
        data.add(newEmoji(3, "3", "[囧]"));
        data.add(newEmoji(4, "4", "[生气]"));
        data.add(newEmoji(5, "5", "[鬼脸]"));
        data.add(newEmoji(6, "6", "[花心]"));
        data.add(newEmoji(7, "7", "[害怕]"));
        data.add(newEmoji(8, "8", "[流汗]"));
        data.add(newEmoji(9, "9", "[尴尬]"));
        data.add(newEmoji(10, "10", "[哼哼]"));
        data.add(newEmoji(11, "11", "[忧郁]"));
        data.add(newEmoji(12, "12", "[呲牙]"));
        data.add(newEmoji(13, "13", "[\u5a9a\u773c]"));
        data.add(newEmoji(14, "14", "[累]"));
        data.add(newEmoji(15, "15", "[苦逼]"));
        data.add(newEmoji(16, "16", "[\u778c\u7761]"));
        data.add(newEmoji(17, "17", "[哎呀]"));
        data.add(newEmoji(18, "18", "[刺瞎]"));
        return data;
    }

    private EmojiItemDto newEmoji(int itemId, String localName, String name) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (EmojiItemDto) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, itemId, localName, name});
        }
        EmojiItemDto dto = new EmojiItemDto();
        dto.itemId = itemId;
        dto.localName = localName;
        dto.name = name;
        return dto;
    }

    /**
     * 获取全部 emoji 表情列表
     */
    public List<ChatEmoji> getAllEmoji() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List<ChatEmoji>) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        // The list starts empty, so the first call loads from disk. If the file is missing or
        // empty, every later call tries the disk again.
        if (allEmojiList == null || allEmojiList.size() == 0) {
            initEmojiData();
        }
        return allEmojiList;
    }

    /**
     * 从磁盘中读取表情数据
     */
    public void initEmojiData() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        synchronized (this) {
            try {
                FileInputStream inputStream = mContext.openFileInput(EMOJI_FILE);

                // A missing file makes openFileInput throw; the catch below handles it. Every
                // early return keeps the collections from any earlier load.
                if (inputStream == null || inputStream.available() == 0) {
                    return;
                }

                byte[] bytes = new byte[inputStream.available()];

                inputStream.read(bytes);

                String data = new String(bytes, "UTF-8");

                if (TextUtils.isEmpty(data)) {
                    return;
                }

                String[] spData = data.split(EMOJI_SPLIT);
                if (spData == null || spData.length == 0) {
                    return;
                }

                // The old collections are replaced only once the file has produced parts to parse.
                // Entries that fail to parse are skipped. For a repeated display name, the map
                // keeps the last local name while the list keeps every entry.
                emojiMap = new HashMap<>();
                allEmojiList = new ArrayList<>();

                for (int index = 0; index < spData.length; index++) {
                    EmojiItemDto dto = EmojiItemDto.parse(spData[index]);
                    if (dto != null) {
                        emojiMap.put(dto.name, dto.localName);
                        allEmojiList.add(new ChatEmoji(dto.name, dto.localName, dto.itemId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存数据 { "itemId": 表情索引中的itemId， "localName": 表情在本地保存的名称 即加载这个key就可以得到对应的表情， "name": 表情展现时使用的名称即表情符号}
     */
    public boolean saveEmojiDataToDish(JSONArray emojiData) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, emojiData});
        }
        if (emojiData == null || emojiData.size() == 0) {
            return false;
        }
        try {
            List<EmojiItemDto> list = new ArrayList<>();

            int length = emojiData.size();

            for (int index = 0; index < length; index++) {
                Object item = emojiData.get(index);
                // Null items and items that are not JSON objects are skipped. If every item is
                // skipped, the list overload returns without touching the file, yet this method
                // still reports true.
                if (item == null || item instanceof JSONObject == false) {
                    continue;
                }

                EmojiItemDto dto = EmojiItemDto.parse((JSONObject) item);

                if (dto == null) {
                    continue;
                }

                list.add(dto);
            }

            // The list overload catches its own exceptions, so reaching this line means true is
            // returned whether or not the write succeeded.
            saveEmojiDataToDish(list);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 保存数据 { "itemId": 表情索引中的itemId， "localName": 表情在本地保存的名称 即加载这个key就可以得到对应的表情， "name": 表情展现时使用的名称即表情符号}
     */
    public void saveEmojiDataToDish(List<EmojiItemDto> emojiItemDtos) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, emojiItemDtos});
            return;
        }

        if (emojiItemDtos == null || emojiItemDtos.size() == 0) {
            return;
        }

        synchronized (this) {
            try {
                // 删除旧数据
                mContext.deleteFile(EMOJI_FILE);

                // Mode 0 is Context.MODE_PRIVATE, which writes a fresh file readable only by this
                // app.
                FileOutputStream inputStream = mContext.openFileOutput(EMOJI_FILE, 0);

                int length = emojiItemDtos.size();

                StringBuilder stringBuilder = new StringBuilder();

                for (int index = 0; index < length; index++) {
                    stringBuilder.append(emojiItemDtos.get(index).toSaveSting());

                    // The separator goes only between entries, so three entries become "a&&b&&c"
                    // with no trailing "&&". That matches the split in initEmojiData.
                    if (index < length - 1) {
                        stringBuilder.append(EMOJI_SPLIT);
                    }
                }
                // The text is encoded as UTF-8, the same charset initEmojiData uses to decode it.
                inputStream.write(stringBuilder.toString().getBytes("UTF-8"));
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until initEmojiData has parsed a file. Unlike getAllEmoji, it does not trigger
     * a load itself.
     */
    public Map<String, String> getEmojiMap() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Map<String, String>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return emojiMap;
    }

    public void saveEmojiDataToDishTest() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Only the file is overwritten. The in-memory list and map stay as they were until
        // initEmojiData runs again.
        saveEmojiDataToDish(getTestData());
    }
}
