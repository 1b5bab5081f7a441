<script>
// Words the form pages may check input against.
window.validationWords = {
  required: "入力してください",
  invalidEmail: "メールアドレスの形式が正しくありません"
};
</script>
