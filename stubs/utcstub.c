/*
 * Stand-in for the e-seal SDK's native seal and verify libraries and for the seal key.
 * Key: UTC_KEY_UNIT, the holder's unit (unset: no key), UTC_KEY_NAME, the signer.
 * A seal is the line "\n#UTCSEAL|type|unit|name|time|mark|sum" added to the file: mark is the
 * password's checksum, sum a 64-bit FNV-1a over all bytes before the record then its fields.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define ERR_OPEN	1
#define ERR_NOKEY	2
#define ERR_PASSWD	3
#define ERR_NOSEAL	4
#define ERR_VERIFY	5

#define FNV_BASIS	14695981039346656037ULL
#define MAGIC	"\n#UTCSEAL|"
#define MAGIC_LEN	10

static char sPassMark[17] = "";	//文档密码校验值

static unsigned long long Fnv(unsigned long long lHash, const char *pData, size_t iLen)
{
	while (iLen--)
	{
		lHash = (lHash ^ (unsigned char)*pData++) * 1099511628211ULL;
	}
	return lHash;
}

static char *ReadAll(FILE *f, long *pLen)
{
	char *pBuf;
	fseek(f, 0, SEEK_END);
	*pLen = ftell(f);
	rewind(f);
	pBuf = calloc(*pLen + 1, 1);
	*pLen = fread(pBuf, 1, *pLen, f);
	return pBuf;
}

// Walks the seal records in file order: counts them in iCount (all, empty, succ, fail), adds
// "{no|type|unit|flag|valid|time|name}" to sBody when given and keeps the last password mark.
static int Scan(const char *pBuf, long lLen, char *sBody, int *iCount, char *sLastMark)
{
	const char *p = pBuf, *pEnd = pBuf + lLen;
	memset(iCount, 0, 4 * sizeof(int));
	while ((p = memmem(p, pEnd - p, MAGIC, MAGIC_LEN)) != NULL)
	{
		const char *pRec = p + MAGIC_LEN, *pEol = memchr(pRec, '\n', pEnd - pRec);
		char *sLine, *sNext, *sField[6];
		int i, bValid = 0, bEmpty;
		p = pEol == NULL ? pEnd : pEol;
		sNext = sLine = strndup(pRec, p - pRec);
		for (i = 0; i < 6; i++) sField[i] = strsep(&sNext, "|");
		if (sField[5] != NULL)
		{
			bEmpty = sField[5][0] == 0;
			if (!bEmpty)
			{
				unsigned long long lHash = Fnv(FNV_BASIS, pBuf, pRec - MAGIC_LEN + 1 - pBuf);
				bValid = Fnv(lHash, pRec, sField[5] - 1 - sLine) == strtoull(sField[5], NULL, 16);
			}
			iCount[0]++;
			iCount[bEmpty ? 1 : bValid ? 2 : 3]++;
			snprintf(sLastMark, 17, "%s", sField[4]);
			if (sBody != NULL) sBody += sprintf(sBody, "{%d|%s|%s|%d|%d|%s|%s}", iCount[0],
				sField[0], sField[1], !bEmpty, bValid, bEmpty ? "0" : sField[3], sField[2]);
		}
		free(sLine);
	}
	return iCount[0] == 0 ? ERR_NOSEAL : iCount[3] > 0 ? ERR_VERIFY : 0;
}

static FILE *Open(JNIEnv *env, jstring jFile, const char *sMode)
{
	const char *sFile = (*env)->GetStringUTFChars(env, jFile, NULL);
	FILE *f = fopen(sFile, sMode);
	(*env)->ReleaseStringUTFChars(env, jFile, sFile);
	return f;
}

static int DoSeal(JNIEnv *env, jstring jFile, jint iSealType)
{
	const char *sUnit = getenv("UTC_KEY_UNIT"), *sName = getenv("UTC_KEY_NAME");
	char sMark[17], sLastMark[17] = "", sFields[1024], *pBuf;
	int iCount[4], iRet = ERR_PASSWD;
	long lLen;
	FILE *f;
	strcpy(sMark, sPassMark);
	sPassMark[0] = 0;	//只用于这一次签章
	if (sUnit == NULL) return ERR_NOKEY;
	if ((f = Open(env, jFile, "r+b")) == NULL) return ERR_OPEN;
	pBuf = ReadAll(f, &lLen);
	Scan(pBuf, lLen, NULL, iCount, sLastMark);
	if (sLastMark[0] == 0 || strcmp(sLastMark, sMark) == 0)
	{
		snprintf(sFields, sizeof(sFields), "%d|%s|%s|%lld|%s", (int)iSealType, sUnit,
			sName == NULL ? "" : sName, (long long)time(NULL), sMark);
		fseek(f, 0, SEEK_END);
		fprintf(f, MAGIC "%s|%016llx", sFields,
			Fnv(Fnv(Fnv(FNV_BASIS, pBuf, lLen), "\n", 1), sFields, strlen(sFields)));
		iRet = 0;
	}
	free(pBuf);
	return fclose(f) == 0 ? iRet : ERR_OPEN;
}

static int DoSetPsd(JNIEnv *env, jstring jPassWd)
{
	const char *sPassWd = (*env)->GetStringUTFChars(env, jPassWd, NULL);
	sPassMark[0] = 0;
	if (sPassWd[0] != 0) sprintf(sPassMark, "%016llx", Fnv(FNV_BASIS, sPassWd, strlen(sPassWd)));
	(*env)->ReleaseStringUTFChars(env, jPassWd, sPassWd);
	return 0;
}

// "{ret}{all|empty|succ|fail}" and the records, "" when the file can't be read; ret in *pRet.
static jstring DoJudge(JNIEnv *env, jstring jFile, int *pRet)
{
	FILE *f = Open(env, jFile, "rb");
	char *pBuf, *sOut, sHead[64], sLastMark[17];
	int iCount[4], iHead;
	long lLen;
	jstring jRet;
	*pRet = ERR_OPEN;
	if (f == NULL) return (*env)->NewStringUTF(env, "");
	pBuf = ReadAll(f, &lLen);
	fclose(f);
	sOut = calloc(2 * lLen + 64, 1);
	*pRet = Scan(pBuf, lLen, sOut + 64, iCount, sLastMark);
	iHead = sprintf(sHead, "{%d}{%d|%d|%d|%d}", *pRet, iCount[0], iCount[1], iCount[2], iCount[3]);
	// The records start at sOut + 64: the head goes right before them.
	jRet = (*env)->NewStringUTF(env, memcpy(sOut + 64 - iHead, sHead, iHead));
	free(sOut);
	free(pBuf);
	return jRet;
}

static int DoJudgeCode(JNIEnv *env, jstring jFile)
{
	int iRet;
	(*env)->DeleteLocalRef(env, DoJudge(env, jFile, &iRet));
	return iRet;
}

static jstring DoErrorInfo(JNIEnv *env, jint iError)
{
	static const char *sText[] = { "成功", "文件打开失败", "未插入印章钥匙", "文档密码错误",
		"文件中没有签章", "签章验证失败" };
	return (*env)->NewStringUTF(env, iError >= 0 && iError <= ERR_VERIFY ? sText[iError] : "未知错误");
}

#define EXPORT(C, T, M, R, ...) JNIEXPORT T JNICALL Java_QuavoRix_##C##_##M(JNIEnv *env, jobject o, __VA_ARGS__) { return R; }
#define SEAL(C) EXPORT(C, jint, DoBatchSealinByKey, DoSeal(env, f, t), jstring f, jint t) \
	EXPORT(C, jint, SetDocumentPsd, DoSetPsd(env, p), jstring p)
#define VERIFY(C) EXPORT(C, jint, JudgeSealinFile, DoJudgeCode(env, f), jstring f) \
	EXPORT(C, jstring, JudgeSealinFileEX, DoJudge(env, f, (int[1]){0}), jstring f)
#define INFO(C) EXPORT(C, jstring, GetErrorInfo, DoErrorInfo(env, e), jint e)

SEAL(UTCForJavaOld) VERIFY(UTCForJavaOld) INFO(UTCForJavaOld)
SEAL(UTCForJavaNoDll) VERIFY(UTCForJavaNoDll) INFO(UTCForJavaNoDll)
SEAL(UTCForJavaSeal) INFO(UTCForJavaSeal)
VERIFY(UTCForJavaVerfy) INFO(UTCForJavaVerfy)
