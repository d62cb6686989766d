/*
 * Keeps sensitive-word rows in the database and the shared in-memory word map in
 * DfaDataUtil.sensitiveWordMap in step. Each write wraps the current map in a new
 * SensitiveWordUtils, adds or removes words, assigns the resulting map back to the static field,
 * and then calls the mapper. Content checks wrap the same map and return the text with matches
 * replaced by "*". init rebuilds the map from every stored row; dataSync and importData do their
 * work on new threads and return at once.
 */
package com.callezo.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.callezo.common.core.domain.entity.SysUser;
import com.callezo.common.core.redis.RedisCache;
import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.DfaDataUtil;
import com.callezo.common.utils.RedisUtils;
import com.callezo.common.utils.Result;
import com.callezo.common.utils.SecurityUtils;
import com.callezo.common.utils.detn.SensitiveWordUtils;
import com.callezo.common.utils.detn.domain.SensitiveWord;
import com.callezo.system.domain.DSensitive;
import com.callezo.system.mapper.DSensitiveMapper;
import com.callezo.system.mapper.SysUserMapper;
import com.callezo.system.service.IDSensitiveService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DSensitiveServiceImpl implements IDSensitiveService {

    @Autowired
    private DSensitiveMapper dSensitiveMapper;

    @Autowired
    private SysUserMapper userMapper;

    @Autowired
    private RedisCache redisCache;

    /**
     * 查询敏感词管理
     *
     * @param id 敏感词管理主键
     * @return 敏感词管理
     */
    @Override
    public DSensitive selectDSensitiveById(Long id) {
        return dSensitiveMapper.selectDSensitiveById(id);
    }

    /**
     * 查询敏感词管理列表
     *
     * @param dSensitive 敏感词管理
     * @return 敏感词管理
     */
    @Override
    public List<DSensitive> selectDSensitiveList(DSensitive dSensitive) {
        return dSensitiveMapper.selectDSensitiveList(dSensitive);
    }

    /**
     * 新增敏感词管理
     *
     * @param dSensitive 敏感词管理
     * @return 结果
     */
    @Override
    public int insertDSensitive(DSensitive dSensitive) throws TClientException {
        // userId and createTime are set before the duplicate query, so the object passed to
        // selectDSensitiveList already carries them.
        SysUser user = SecurityUtils.getLoginUser().getUser();
        dSensitive.setUserId(user.getUserId());
        dSensitive.setCreateTime(new Date());

        //判断此敏感词是否重复
        List<DSensitive> dSensitives = dSensitiveMapper.selectDSensitiveList(dSensitive);
        // Any matching row stops the insert with TClientException before either the in-memory map
        // or the table is changed.
        if (dSensitives.size() != 0) {
            throw new TClientException("新增失败，该敏感词已经存在！");
        }

        //替换敏感词库添加此敏感词
        SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
        // The updated map is assigned back to the static field, so later content checks see the
        // new word.
        sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
        sensitiveWordUtils.add(dSensitive.getWords());
        DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();
        return dSensitiveMapper.insertDSensitive(dSensitive);
    }

    /**
     * 修改敏感词管理
     *
     * @param dSensitive 敏感词管理
     * @return 结果
     */
    @Override
    public int updateDSensitive(DSensitive dSensitive) throws TClientException {
        // The key and the value are both "dSensitive" plus the id. The finally block releases the
        // lock on every path, including the exceptions thrown below.
        RedisUtils.lock("dSensitive" + dSensitive.getId(), 10000L, "dSensitive" + dSensitive.getId());


        try {

            // The stored row is read first because its old words must be taken out of the map
            // before the new words go in. If there is no row, the update stops before anything
            // changes.
            DSensitive oldSensitive = dSensitiveMapper.selectDSensitiveById(dSensitive.getId());
            if (oldSensitive == null) {
                throw new TClientException("敏感词修改出现异常，请联系管理员。");
            }

            // Any row returned by selectDSensitiveIsExist stops the update before the map is
            // touched.
            List<DSensitive> dSensitives = dSensitiveMapper.selectDSensitiveIsExist(dSensitive);
            if (dSensitives.size() != 0) {
                throw new TClientException("敏感词修改，该敏感词不存在！");
            }

            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
            sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
            // Remove runs before add. If the old and new words are the same, for example "abc" to
            // "abc", the word is still in the map at the end. With the steps swapped it would be
            // dropped.
            sensitiveWordUtils.remove(oldSensitive.getWords());
            sensitiveWordUtils.add(dSensitive.getWords());
            DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();
            return dSensitiveMapper.updateDSensitive(dSensitive);
        } finally {
            RedisUtils.releaseLock("dSensitive" + dSensitive.getId(), "dSensitive" + dSensitive.getId());
        }
    }

    /**
     * 批量删除敏感词管理
     *
     * @param ids 需要删除的敏感词管理主键
     * @return 结果
     */
    @Override
    public int deleteDSensitiveByIds(Long[] ids) {
        //获取数据库的敏感词实体
        List<String> list = new ArrayList<>();
        // Every row is read before deleteDSensitiveByIds runs, because once the rows are deleted
        // their words can no longer be fetched to clear them from the map. An empty ids array
        // removes nothing from the map.
        for (int i = 0; i < ids.length; i++) {
            DSensitive dSensitive = dSensitiveMapper.selectDSensitiveById(ids[i]);
            list.add(dSensitive.getWords());
        }
        //替换敏感词库删除敏感词库

        SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
        sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
        for (int i = 0; i < list.size(); i++) {
            sensitiveWordUtils.remove(list.get(i));
        }
        DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();
        return dSensitiveMapper.deleteDSensitiveByIds(ids);
    }

    /**
     * 删除敏感词管理信息
     *
     * @param id 敏感词管理主键
     * @return 结果
     */
    @Override
    public int deleteDSensitiveById(Long id) {
        // The row is read before the delete for the same reason: its words are needed to remove
        // them from the map.
        DSensitive dSensitive = dSensitiveMapper.selectDSensitiveById(id);

//删除此敏感词
        SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
        sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
        sensitiveWordUtils.remove(dSensitive.getWords());
        DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();
        return dSensitiveMapper.deleteDSensitiveById(id);
    }

    /**
     * 敏感词检测
     *
     * @return 替换敏感词后的内容
     */
    @Override
    public String contentCheck(String content) throws TClientException {
        try {

            // Each call wraps the map as it is at that moment. Any exception during replacement is
            // printed and turned into the TClientException below.
            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
            sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);

            //替换敏感词
            return sensitiveWordUtils.replaceSensitiveWord(content, 2, "*");
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new TClientException("敏感词检测出现异常，请联系管理员。");
    }

    @Override
    public Result apiContentCheck(String content) throws TClientException {
        try {
            // The result's data holds the replaced text. This call passes 1 where contentCheck
            // passes 2 as the second argument.
            Result result = new Result();

            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
            sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
            //替换敏感词
            result.setData(sensitiveWordUtils.replaceSensitiveWord(content, 1, "*"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new TClientException("敏感词检测出现异常，请联系管理员。");
    }


    //敏感词后台线程导入
    @Override
    public void importData(List<DSensitive> dSensitiveList) {
        // The user is read on the calling thread, before the worker starts, and the worker uses
        // only this captured value.
        SysUser user = SecurityUtils.getLoginUser().getUser();
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Every entry is stamped with the same userId and a creation time before any
                // insert starts.
                long userId = user.getUserId();
                for (int i = 0; i < dSensitiveList.size(); i++) {
                    dSensitiveList.get(i).setUserId(userId);
                    dSensitiveList.get(i).setCreateTime(new Date());
                }

                //导入敏感词
                for (int i = 0; i < dSensitiveList.size(); i++) {
                    // Each word has its own try, so a failure is printed and the loop moves on to
                    // the next word.
                    try {
                        //查询库中是否存在该敏感词
                        List<DSensitive> dSensitives = dSensitiveMapper.selectDSensitiveList(dSensitiveList.get(i));
                        // Only words with no matching row are added to the map and inserted;
                        // existing ones are skipped without an error.
                        if (dSensitives.size() == 0) {
                            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
                            sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.sensitiveWordMap);
                            sensitiveWordUtils.add(dSensitiveList.get(i).getWords());
                            DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();

                            dSensitiveMapper.insertDSensitive(dSensitiveList.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The method returns as soon as the thread starts, so the caller gets no count and no
        // errors.
        thread.start();
    }

    //敏感词同步数据库
    @Override
    public void dataSync() {

        // Runs init on a new thread and returns without waiting for the rebuild to finish.
        Thread thread = new Thread() {
            @Override
            public void run() {
                init();
            }
        };
        thread.start();
    }

    @Override
    public void init() {
        //初始化
        try {
            // A fresh map is built from all rows instead of editing the current one, so words
            // whose rows are gone drop out.
            List<DSensitive> list = dSensitiveMapper.selectAllDSensitiveList();
            if (list.size() != 0) {
                List<SensitiveWord> sensitiveWordList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    sensitiveWordList.add(new SensitiveWord(list.get(j).getWords()));
                }

                SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
                sensitiveWordUtils.addList(sensitiveWordList);

                DfaDataUtil.sensitiveWordMap = sensitiveWordUtils.getSensitiveWordMap();
            } else {
                // With an empty table the shared map is set to an empty JSONObject, so no earlier
                // words are left in it.
                DfaDataUtil.sensitiveWordMap = new JSONObject();
            }
        } catch (Exception e) {
            // If anything fails, the exception is printed and the field keeps the map it had
            // before.
            e.printStackTrace();
        }
    }
}
