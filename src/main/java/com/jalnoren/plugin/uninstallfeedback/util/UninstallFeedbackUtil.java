/*
 * File-backed cache for two JSON lists: the survey questions and the uninstall submissions not yet
 * sent. getFeedbackDir places each file under external storage when App.writeSDCard is set,
 * otherwise under the app's files path, and creates its parent directories. Loaders read the whole
 * file and parse it with Gson; any failure is logged and yields an empty list. Savers overwrite
 * the file completely. An empty string written there reads back as an empty list, which is how
 * saveQuestions and clearSubmissions empty a list.
 */
package com.jalnoren.plugin.uninstallfeedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.QuestionBean;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.SubmitFeedbackBean;
import com.jalnoren.utils.SDCardUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class UninstallFeedbackUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 反馈问题文件名称
	 */
	private static final String FEEDBACK_FILE = "feedback";
	/**
	 * 缓存的提交文件名称
	 */
	private static final String SUBMIT_FILE = "submitfeedback";

	/**
	 * Returns a path only; the file itself is first created by a FileWriter. The result of mkdirs
	 * is ignored, so a directory that could not be made shows up as an exception in the caller's
	 * file access.
	 */
	private static File getFeedbackDir(Context context, String str) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, File.class);
		if (proxy.isSupported) {
			return (File) proxy.result;
		}
		if (App.writeSDCard) {
			File file = new File(SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/uninstall/" + str);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			return file;
		}
		File file2 = new File(context.getFilesDir().getPath() + "uninstall/" + str);
		if (!file2.getParentFile().exists()) {
			file2.getParentFile().mkdirs();
		}
		return file2;
	}

	/**
	 * Returns an empty list when the file is missing or empty. A malformed JSON body or an
	 * unreadable file is logged and treated as empty.
	 */
	public static List<SubmitFeedbackBean> loadSubmissions(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "for(Context)", new Class[]{Context.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		List<SubmitFeedbackBean> arrayList = new ArrayList();
		File feedbackDir = getFeedbackDir(context, SUBMIT_FILE);
		if (!feedbackDir.exists()) {
			return arrayList;
		}
		String str = "";
		try {
			FileReader fileReader = new FileReader(feedbackDir);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					break;
				}
				// Lines are joined without newlines; the JSON parses the same either way.
				str = str + readLine;
			}
			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(str)) {
			return arrayList;
		}
		try {
			// The anonymous TypeToken keeps the element type, so Gson builds SubmitFeedbackBean
			// objects rather than generic maps.
			return (List) new Gson().fromJson(str, new TypeToken<List<SubmitFeedbackBean>>() {

            }.getType());
		} catch (Exception e2) {
			e2.printStackTrace();
			return arrayList;
		}
	}

	/**
	 * A missing file throws inside the try, is logged, and gives an empty list; so does a malformed
	 * JSON body.
	 */
	public static List<QuestionBean> loadQuestions(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(Context)", new Class[]{Context.class}, List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		List<QuestionBean> arrayList = new ArrayList();
		File feedbackDir = getFeedbackDir(context, FEEDBACK_FILE);
		String str = "";
		try {
			FileReader fileReader = new FileReader(feedbackDir);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					break;
				}
				str = str + readLine;
			}
			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(str)) {
			return arrayList;
		}
		try {
			// As in loadSubmissions, the TypeToken makes Gson build QuestionBean elements.
			return (List) new Gson().fromJson(str, new TypeToken<List<QuestionBean>>() {

            }.getType());
		} catch (Exception e2) {
			e2.printStackTrace();
			return arrayList;
		}
	}

	/**
	 * Replaces the cached question list that loadQuestions, and through it showFeedback, reads.
	 */
	public static void saveQuestions(Context context, List<QuestionBean> list) {
		if (PatchProxy.proxy(new Object[]{context, list}, null, changeQuickRedirect, true, "do(Context,List)", new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		File feedbackDir = getFeedbackDir(context, FEEDBACK_FILE);
		// A null or empty list clears the file with an empty string; loadQuestions then returns an
		// empty list.
		if (list == null || list.size() == 0) {
			try {
				FileWriter fileWriter = new FileWriter(feedbackDir);
				fileWriter.write("");
				fileWriter.flush();
				fileWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		String json = new Gson().toJson(list);
		try {
			FileWriter fileWriter2 = new FileWriter(feedbackDir);
			fileWriter2.write(json);
			fileWriter2.flush();
			fileWriter2.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Puts bean in front of the cached list and rewrites the file, newest first: with [A, B]
	 * cached, saving C writes [C, A, B]. A null bean is ignored. If loadSubmissions fails it
	 * returns an empty list, so the rewrite then holds only the new bean.
	 */
	public static void saveSubmission(Context context, SubmitFeedbackBean bean) {
		if (PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect, true, "do(Context,SubmitFeedbackBean)", new Class[]{Context.class, SubmitFeedbackBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (bean == null) {
			return;
		}
		File feedbackDir = getFeedbackDir(context, SUBMIT_FILE);
		List arrayList = new ArrayList();
		arrayList.add(bean);
		arrayList.addAll(loadSubmissions(context));
		String json = new Gson().toJson(arrayList);
		try {
			FileWriter fileWriter = new FileWriter(feedbackDir);
			fileWriter.write(json);
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes an empty string rather than deleting the file, so loadSubmissions finds the file and
	 * returns an empty list.
	 */
	public static void clearSubmissions(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		File feedbackDir = getFeedbackDir(context, SUBMIT_FILE);
		try {
			FileWriter fileWriter = new FileWriter(feedbackDir);
			fileWriter.write("");
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
