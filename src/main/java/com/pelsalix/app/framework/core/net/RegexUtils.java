/*
 * Regex helpers that compile the given pattern on each call. Each returns captured groups, a
 * single group or a found-anywhere flag, and logs through L instead of throwing when a pattern
 * fails.
 */
package com.pelsalix.app.framework.core.net;

import com.pelsalix.app.framework.core.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则帮助
 */
public class RegexUtils {


    /**
     * 获取多个验证后的数据
     * @param partten $
     * @param str $
     * @param num $返回的数据组
     * @return $
     */
    public static String[] getMatcheGroups(String partten, String str,int num){
        // The whole string must match. On a mismatch, group() throws IllegalStateException, which
        // is caught and turned into null. A num larger than the pattern's group count also ends in
        // null. A group that took no part in the match gives a null entry.
        Matcher matcher = getMatcher(partten, str);
        String[] results = null;
        try {
            matcher.matches();
            results = new String[num];
            for (int i=0;i < num;i++){
                results[i] = matcher.group(i+1);
            }
        }catch (Exception e){
            L.e("regexUtilsErr:partten="+partten+";str="+str);
            results = null;
        }
        return results;
    }

    /**
     * Returns null when the whole string does not match.
     */
    public static String getMatcheGroup(String partten, String str){
        Matcher matcher = getMatcher(partten, str);
        String result = null;
        try {
            if (matcher.matches()){
                result = matcher.group(1);
            }
        }catch (Exception e){
            L.e("regexUtilsErr:partten="+partten+";str="+str);
        }
        return result;
    }

    public static Matcher getMatcher(String partten,String str){
        Pattern pattern = Pattern.compile(partten);
        return pattern.matcher(str);
    }

    /**
     * Uses find, so a match anywhere in str counts, unlike the whole-string matches above.
     */
    public static boolean match(String partten, String str) {
        Pattern pattern = Pattern.compile(partten);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
    /**
     * Applies both MULTILINE and DOTALL and flattens the groups of every match in order. For
     * example, "(\\w)=(\\d)" over "a=1,b=2" gives [a,1,b,2], and no match gives an empty list.
     */
    public static List<String> getMatcheGroups(String reg, String str){
        int DOTALL = Pattern.MULTILINE | Pattern.DOTALL;
        Pattern pattern = Pattern.compile(reg,DOTALL);
        Matcher mat = pattern.matcher(str);
        List<String> list = new ArrayList<String>();
        while (mat.find()){
            int i = mat.groupCount();
            for (int j = 1;j<i+1;j++){
                String value = mat.group(j);
                list.add(value);
            }
        }
        return list;
    }
}
