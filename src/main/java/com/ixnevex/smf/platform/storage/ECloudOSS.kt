/*
 * Uploads files to an S3-compatible store through the AWS SDK. init must run first: it reads
 * credentials, endpoint, bucket and an optional public domain from its arguments and builds the
 * client that upload uses. upload checks the file, sends a put request with public-read access,
 * and turns SDK progress events into complete or fail listener calls, building the file URL from
 * the domain or from the client.
 */
package com.ixnevex.smf.platform.storage

import android.text.TextUtils
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.event.ProgressEvent
import com.amazonaws.event.ProgressListener
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import java.io.File

/**
 * 基于S3协议的对象存储服务
 * @suppress
 */
class ECloudOSS : BaseOSS() {

    private lateinit var amazonS3: AmazonS3
    private lateinit var ecloudBucket: String
    private var ecloudDomain: String? = null

    /**
     * 初始化存储Service
     * @param arguments 初始化参数
     * @return 返回ObjectServer对象
     */
    override fun init(vararg arguments: Any?): ObjectStorageService {
        // Fewer than five arguments are rejected; the first four must be Strings or the casts
        // throw, while the fifth becomes null if it is not a String.
        if (arguments.size < 5) {
            throw IllegalArgumentException("check ECloudObjectServer init arguments")
        }
        val ak = arguments[0] as String
        val sk = arguments[1] as String
        val endpoint = arguments[2] as String
        ecloudBucket = arguments[3] as String
        ecloudDomain = arguments[4] as? String
        // A system property is process-wide, so this setting applies to every S3 client in the
        // process, not just this one.
        System.setProperty("com.amazonaws.services.s3.enableV4", "false")
        // set config
        val clientConfiguration = ClientConfiguration()
        // Both timeouts are in milliseconds: 30 * 1000 = 30 seconds.
        clientConfiguration.connectionTimeout = 30 * 1000
        clientConfiguration.socketTimeout = 30 * 1000
        val s3ClientOptions = S3ClientOptions.builder().setPayloadSigningEnabled(false).build()
        // create client
        val credentials = BasicAWSCredentials(ak, sk)
        val s3Client = AmazonS3Client(credentials, clientConfiguration)
        s3Client.endpoint = endpoint
        s3Client.setS3ClientOptions(s3ClientOptions)
        this.amazonS3 = s3Client
        return this
    }

    override fun upload(cloudPath: String, file: File) {
        // A missing or empty file is reported through the fail listener and nothing is sent.
        if (!file.exists() || file.length() <= 0) {
            onUploadFailListener?.onFail("不能获取到上传文件")
            return
        }
        val putObjectRequest = PutObjectRequest(ecloudBucket, cloudPath, file)
        putObjectRequest.metadata = ObjectMetadata()
        putObjectRequest.generalProgressListener = ProgressListener { progressEvent ->
            progressEvent ?: return@ProgressListener
            when (progressEvent.eventCode) {
                // completed
                ProgressEvent.COMPLETED_EVENT_CODE -> {
                    // A domain D and path a/b.png give D/a/b.png; an empty or null domain falls
                    // back to the client's URL for the object, or an empty string.
                    val fp = if (!TextUtils.isEmpty(ecloudDomain)) {
                        "$ecloudDomain/$cloudPath"
                    } else {
                        amazonS3.getUrl(ecloudBucket, cloudPath)?.toString() ?: ""
                    }
                    onUploadCompleteListener?.onComplete(fp)
                }
                // failed
                ProgressEvent.FAILED_EVENT_CODE -> {
                    onUploadFailListener?.onFail("上传失败")
                }
                // canceled
                ProgressEvent.CANCELED_EVENT_CODE -> {
                    onUploadFailListener?.onFail("取消上传")
                }
            }
        }
        amazonS3.putObject(putObjectRequest.withCannedAcl(CannedAccessControlList.PublicRead))
    }
}
