/*
 * Keeps the wrong-word table and a shared in-memory map, the static DfaDataUtil.errorWordMap, in
 * step, and uses that map to mark wrong words in text. Insert, update, delete and import each edit
 * the map through editWordMap first: it wraps the current map in a SensitiveWordUtils, applies the
 * change and stores the result back. Only after that do they write the database. init rebuilds the
 * map from the rows selectAllDErrorList returns, and dataSync and importData run their work on new
 * threads.
 */
package com.callezo.system.service.impl;

import com.alibaba.fastjson2.JSONObject;
import com.callezo.common.exception.TClientException;
import com.callezo.common.utils.DfaDataUtil;
import com.callezo.common.utils.RedisUtils;
import com.callezo.common.utils.Result;
import com.callezo.common.utils.SecurityUtils;
import com.callezo.common.utils.detn.SensitiveWordUtils;
import com.callezo.common.utils.detn.domain.SensitiveWord;
import com.callezo.system.domain.DError;
import com.callezo.system.mapper.DErrorMapper;
import com.callezo.system.service.IDErrorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DErrorServiceImpl implements IDErrorService {

    @Autowired
    private DErrorMapper dErrorMapper;

    @Override
    public DError selectDErrorById(Long id) {
        return dErrorMapper.selectDErrorById(id);
    }

    @Override
    public List<DError> selectDErrorList(DError dError) {
        return dErrorMapper.selectDErrorList(dError);
    }

    @Override
    public int insertDError(DError dError) throws TClientException {
        dError.setUserId(SecurityUtils.getLoginUser().getUser().getUserId());
        dError.setCreateTime(new Date());
        // selectDErrorList filters by equal words, so any hit means the word is already stored.
        // The argument, with userId and createTime now set, is then inserted as it is.
        if (dErrorMapper.selectDErrorList(dError).size() != 0) {
            throw new TClientException("新增失败，该错词已经存在！");
        }
        editWordMap(utils -> utils.add(dError.getWords()));
        return dErrorMapper.insertDError(dError);
    }

    @Override
    public int updateDError(DError dError) throws TClientException {
        // Locks on "dError" plus the id, for example dError42 for id 42, so two updates of the
        // same record do not run at once. The same string serves as the key and as the value
        // checked on release.
        RedisUtils.lock("dError" + dError.getId(), 10000L, "dError" + dError.getId());
        try {
            DError oldError = dErrorMapper.selectDErrorById(dError.getId());
            if (oldError == null) {
                throw new TClientException("错词修改出现异常，请联系管理员。");
            }
            // selectDErrorIsExist looks for the same word under a different id, so saving a record
            // with its word unchanged does not count as a duplicate.
            if (dErrorMapper.selectDErrorIsExist(dError).size() != 0) {
                throw new TClientException("错词修改失败，该错词已经存在！");
            }
            // The old word is removed before the new one is added, so when the two are equal the
            // word is still present afterwards.
            editWordMap(utils -> {
                utils.remove(oldError.getWords());
                utils.add(dError.getWords());
            });
            return dErrorMapper.updateDError(dError);
        } finally {
            // Releasing the lock in finally means a thrown TClientException does not leave it
            // held.
            RedisUtils.releaseLock("dError" + dError.getId(), "dError" + dError.getId());
        }
    }

    @Override
    public int deleteDErrorByIds(Long[] ids) {
        List<String> list = new ArrayList<>();
        for (Long id : ids) {
            // Every id has to exist, or getWords is called on null. The words are collected before
            // the rows are deleted, because afterwards they can no longer be read.
            list.add(dErrorMapper.selectDErrorById(id).getWords());
        }
        editWordMap(utils -> list.forEach(utils::remove));
        return dErrorMapper.deleteDErrorByIds(ids);
    }

    @Override
    public String contentCheck(String content) throws TClientException {
        try {
            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
            sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.errorWordMap);
            // Each wrong word found is wrapped in a span whose inline style colours it red, and
            // the rest of the text is kept.
            return sensitiveWordUtils.replaceSensitiveWord(content, 2, word -> "<span style=\"color:red\">" + word + "</span>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the check threw. The stack trace is printed and the caller gets a
        // client error instead.
        throw new TClientException("错词检测出现异常，请联系管理员。");
    }

    @Override
    public Result apiContentCheck(String content) throws TClientException {
        JSONObject data = new JSONObject();
        data.put("contentHtml", contentCheck(content));
        Result result = new Result();
        result.setData(data);
        return result;
    }

    //错词后台线程导入
    @Override
    public void importData(List<DError> dErrorList) {
        // The user id is read before the thread starts, while the request's login is still at
        // hand.
        Long userId = SecurityUtils.getLoginUser().getUser().getUserId();
        new Thread(() -> {
            for (DError dError : dErrorList) {
                try {
                    dError.setUserId(userId);
                    dError.setCreateTime(new Date());
                    // Rows whose word already exists are skipped without notice. A failure on one
                    // row is printed and the loop goes on with the next.
                    if (dErrorMapper.selectDErrorList(dError).size() == 0) {
                        editWordMap(utils -> utils.add(dError.getWords()));
                        dErrorMapper.insertDError(dError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //错词同步数据库
    @Override
    public void dataSync() {
        // Returns at once, and the rebuilt map replaces the shared one when the thread finishes.
        new Thread(this::init).start();
    }

    @Override
    public void init() {
        try {
            SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
            List<SensitiveWord> sensitiveWordList = new ArrayList<>();
            for (DError dError : dErrorMapper.selectAllDErrorList()) {
                sensitiveWordList.add(new SensitiveWord(dError.getWords()));
            }
            sensitiveWordUtils.addList(sensitiveWordList);
            // The map is swapped in only after all words are added, so checks that run meanwhile
            // keep the old map. On any exception the old map stays in place.
            DfaDataUtil.errorWordMap = sensitiveWordUtils.getSensitiveWordMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 在共用的错词库上修改并写回 */
    private void editWordMap(Consumer<SensitiveWordUtils> edit) {
        SensitiveWordUtils sensitiveWordUtils = new SensitiveWordUtils();
        sensitiveWordUtils.setSensitiveWordMap(DfaDataUtil.errorWordMap);
        edit.accept(sensitiveWordUtils);
        // Writing the result back makes the edited map the one that checks read, whether the
        // wrapper changed the given map or produced another.
        DfaDataUtil.errorWordMap = sensitiveWordUtils.getSensitiveWordMap();
    }
}
