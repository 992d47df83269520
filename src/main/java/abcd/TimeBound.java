package abcd;

import java.util.Date;

public abstract class TimeBound extends RevFilter
{
	/**
	 * 秒.
	 */
	final int seconds;

	/**
	 *@param mill 毫秒
	 */
	public TimeBound(long mill)
	{
		// Truncates toward zero to whole seconds: 1999 ms gives 1, so sub-second parts are lost
		// before comparing with commit times.
		seconds = (int) (mill / 1000L);
	}

	/**
	 * 来自毫秒.
	 *@param mill 毫秒
	 */
	public static final RevFilter fromMillis(long mill)
	{
		return new TimeBoundImpl(mill);
	}

	/**
	 * 从日期.
	 *@param date 日期
	 */
	public static final RevFilter fromDate(Date date)
	{
		return fromMillis(date.getTime());
	}

	@Override
	public boolean requiresBody()
	{
		return false;
	}

	/**
	 * 无状态，克隆时直接返回自己.
	 *@return 它自己
	 */
	@Override
	public RevFilter clone()
	{
		return this;
	}

	private static class TimeBoundImpl extends TimeBound
	{
		/**
		 *@param date 毫秒时间
		 */
		public TimeBoundImpl(long date)
		{
			super(date);
		}

		/**
		 * 检测提交时间是否不早于标志的时间.
		 *@param ctx 上下文
		 *@param cmit 提交
		 */
		@Override
		public boolean include(CommitWalker ctx, Arc cmit)
		{
			// Commits at exactly the bound pass; older ones throw the shared ConditionFailure
			// instead of returning false.
			if (cmit.getCommitTime() >= seconds)
			{
				return true;
			}
			throw ConditionFailure.INSTANCE;
		}

		/**
		 * 这个对象的字符串形式.
		 *@return 字符串
		 */
		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder(super.toString());
			builder.append("(");
			builder.append(new Date(seconds * 1000L));
			builder.append(")");
			return builder.toString();
		}
	}
}
